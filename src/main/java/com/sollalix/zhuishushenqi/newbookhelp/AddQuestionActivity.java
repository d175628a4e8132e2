/*
 * Collects a question title, shows similar existing questions while it is typed, and passes the
 * title on to AddQuestionSupplementActivity. Suggestions come from SuggestAdapter's Filter:
 * performFiltering runs on a worker thread, fetches matching questions from the API and packs
 * their titles plus two query entries into one list. publishResults, on the UI thread, strips
 * those two entries and swaps both adapter lists together. Tapping a suggestion opens that
 * question's detail page instead. The activity is registered on the bus from onCreate to
 * onDestroy, so a PostQuestionSuccessEvent closes it once the question is posted further on.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark2.pulltorefresh.library.internal.e;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostQuestionSuccessEvent;
import com.sollalix.zhuishushenqi.model.SuggestAddQuestion;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.sollalix.zhuishushenqi.widget.SearchFixListView;

import java.util.ArrayList;
import java.util.List;

public class AddQuestionActivity extends BaseActivity {
    SearchEditText questionEditText;
    SuggestAdapter suggestAdapter;
    InputMethodManager inputMethodManager;
    private SearchFixListView suggestList;
    /**
     * Edit-box text recorded by the latest performFiltering; publishResults compares against it to
     * decide whether to keep or drop results.
     */
    private String previousQuery;
    private LinearLayout editContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        com.githang.statusbar.e.a(this, getResources().getColor(R.color.bg_white_FF));//修改状态栏颜色
        // Paired with unregister in onDestroy; onPostQuestionSuccess receives events only between
        // the two calls.
        BusProvider.getInstance().register(this);
        initActionBar("提问题", "下一步", new AddQuestionItemClickListener(this));

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        suggestAdapter = new SuggestAdapter();

        questionEditText = (SearchEditText) findViewById(R.id.et_add_question);
        suggestList = (SearchFixListView) findViewById(R.id.search_prompt_list);
        questionEditText.setOnUserInputListener(new AddQuestionClearListener(this));
        suggestList.setAdapter(suggestAdapter);
        // The adapter is also the item click listener, so it reads the tapped question from its
        // own questions list.
        suggestList.setOnItemClickListener(suggestAdapter);

        editContainer = (LinearLayout) findViewById(R.id.edit_container);
        editContainer.setOnClickListener(new AddQuestionFocusClickListener(this));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the page pauses, including when the next step opens over it.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(questionEditText.getWindowToken(), 0);
        }
    }

    @Subscribe
    public void onPostQuestionSuccess(PostQuestionSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When e.r does not accept the text, a dialog asks before leaving; otherwise the keyboard
        // is hidden if it is active and the page closes.
        String content = questionEditText.getText().toString();
        if (!e.r(content)) {
            DialogUtil.showMessageDialog(this, "提示", "离开将丢失已输入的内容，确定离开？", "离开", "留在此页", new AddQuestionDialogListener(this));
        } else {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(questionEditText.getWindowToken(), 0);
            }
            super.onBackPressed();
        }

    }

    // 校验问题标题长度（没有问号则补上）后进入补充问题页面
    static void goNextStep(AddQuestionActivity activity) {
        // The title is not trimmed, and a question mark is appended unless the text already ends
        // with an ASCII ? or a full-width ？.
        String content = activity.questionEditText.getText().toString().toString();
        String title;
        if (!content.endsWith("?") && !content.endsWith("？")) {
            title = e.s(content + "?");
        } else {
            title = e.s(content);
        }
        // The bounds apply to the length after e.s, with the added mark counted: more than 4 and
        // fewer than 52. For example, a four-character question becomes five characters with its
        // ?, and it passes if e.s leaves it at five.
        if (title.length() > 4) {
            if (title.length() < 52) {
                Intent intent = new Intent(activity, AddQuestionSupplementActivity.class);
                intent.putExtra("questionTitle", title);
                activity.startActivity(intent);
                return;
            }
            ActivityStack.showToast(activity, "标题必须在50个字以内");
            return;
        }
        ActivityStack.showToast(activity, "标题必须大于4个字");
    }

    /**
     * Holds a row's three views, so getView looks them up once per inflated row and then reuses
     * them through the view tag.
     */
    final class QuestionViewHolder {
        TextView titleView;  //问题标题
        TextView attentionView;  //多少人关注问题
        TextView answerCountView;  //多少个回答

        private QuestionViewHolder() {
        }
    }

    /**
     * suggestTitles sets the row count, while questions supplies the row content and click
     * targets; publishResults replaces both in one step.
     */
    final class SuggestAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, Filterable {
        private List<String> suggestTitles;
        private List<SuggestAddQuestion.QuestionsBean> questions;
        private SuggestFilter filter;

        private SuggestAdapter() {
            this.suggestTitles = new ArrayList<String>();
            this.questions = new ArrayList<SuggestAddQuestion.QuestionsBean>();
        }

        @Override
        public final int getCount() {
            return this.suggestTitles.size();
        }

        @Override
        public final Object getItem(int position) {
            // An out-of-range position gives null instead of throwing.
            if (position < 0 || position >= this.suggestTitles.size()) {
                return null;
            }
            return this.suggestTitles.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Ids are just positions, so they change whenever the list is replaced.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            QuestionViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(AddQuestionActivity.this, R.layout.list_item_add_question, null);
                holder = new QuestionViewHolder();
                holder.titleView = ((TextView) convertView.findViewById(R.id.question_title));
                holder.attentionView = ((TextView) convertView.findViewById(R.id.attention_count));
                holder.answerCountView = ((TextView) convertView.findViewById(R.id.answer_count));

                convertView.setTag(holder);
            } else {
                holder = (QuestionViewHolder) convertView.getTag();
            }
            // Row data comes from questions while the count comes from suggestTitles; publishResults
            // sets both from the same results, so they stay the same length.
            holder.titleView.setText(questions.get(position).getTitle());
            holder.attentionView.setText(e.g(questions.get(position).getFollowCount())+"人关注问题");
            holder.answerCountView.setText(e.g(questions.get(position).getAnswerCount())+"个回答");

            return convertView;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // 8 is View.GONE, which hides the suggestions before the detail page opens. Any
                // exception, such as a position past the end of questions, is printed and no page
                // opens.
                getOuterActivity().suggestList.setVisibility(8);
                SuggestAddQuestion.QuestionsBean item = this.questions.get(position);
                Intent intent = new Intent(AddQuestionActivity.this, BookHelpQuestionDetailActivity.class);
                intent.putExtra("questionId", item.getId());
                AddQuestionActivity.this.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final Filter getFilter() {
            // Created on first use and reused after that, so the adapter keeps a single filter.
            if (this.filter == null) {
                this.filter = new SuggestFilter();
            }
            return this.filter;
        }

        final class SuggestFilter extends Filter {
            private SuggestAdapter adapter;

            final class SuggestResults extends FilterResults {
                /**
                 * Question beans travel with the filter results alongside the plain values list,
                 * and publishResults casts back to this type to read them. The list stays empty
                 * unless the API call succeeds.
                 */
                List<SuggestAddQuestion.QuestionsBean> questions = new ArrayList<SuggestAddQuestion.QuestionsBean>();
            }

            private SuggestFilter() {
                adapter = SuggestAdapter.this;
            }

            @Override
            protected final FilterResults performFiltering(CharSequence constraint) {
                // Uses the edit-box text as the query, not the constraint, and records it so
                // publishResults can compare against it later.
                getOuterActivity().previousQuery = getOuterActivity().questionEditText.getText().toString();

                List values = new ArrayList();
                List suggests = new ArrayList();
                SuggestResults filterResults = new SuggestResults();

                // values always ends with two entries, the query and the constraint, and any
                // titles are inserted before them. For example, the query 推荐 with three results
                // gives [t1, t2, t3, 推荐, 推荐] and a count of 5, while an empty query gives only the
                // two entries.
                values.add(getOuterActivity().previousQuery);
                values.add(constraint.toString());
                if (!TextUtils.isEmpty(getOuterActivity().previousQuery)) {
                    try {
                    	ApiClient.getInstance();
                        SuggestAddQuestion result = ApiClient.getApi().getSuggestQuestion(getOuterActivity().previousQuery);
                        // The questions travel with the results; the adapter takes them on the UI
                        // thread in publishResults.
                        filterResults.questions = result.getQuestions();
                        for (int i = 0; i < filterResults.questions.size(); i++) {
                            suggests.add(filterResults.questions.get(i).getTitle());
                        }
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                    values.addAll(0, suggests);
                }
                filterResults.values = values;
                filterResults.count = values.size();
                return filterResults;
            }

            @Override
            protected final void publishResults(CharSequence constraint, FilterResults results) {
                List originalList = (List) results.values;
                if (originalList == null) {
                    return;
                }
                int size = originalList.size();
                if (size < 2) {
                    return;
                }
                // The second-to-last entry is the query this pass searched for.
                String originalQuery = originalList.get(size - 2).toString();
                // Titles are kept only when there are some and either the box still shows that
                // query or no newer pass has replaced previousQuery; otherwise an empty list
                // clears the suggestions. For example, results for 推 that arrive after the box
                // reads 推荐, and after a later pass has recorded 推荐, are dropped.
                List newList = size > 2 && (getOuterActivity().questionEditText.getText().toString().equals(originalQuery) || originalQuery.equals(getOuterActivity().previousQuery)) ? originalList.subList(0, size - 2) : new ArrayList();

                // suggestTitles becomes a subList view over the results list rather than a
                // separate copy.
                this.adapter.suggestTitles = newList;
                this.adapter.questions = ((SuggestResults) results).questions;
                // An empty list invalidates the data and hides the list (8, View.GONE); otherwise
                // the rows refresh and the list is shown (0, View.VISIBLE).
                if (this.adapter.suggestTitles.isEmpty()) {
                    this.adapter.notifyDataSetInvalidated();
                } else {
                    this.adapter.notifyDataSetChanged();
                }
                getOuterActivity().suggestList.setVisibility(this.adapter.suggestTitles.isEmpty() ? 8 : 0);
            }
        }

        final AddQuestionActivity getOuterActivity() {
            return AddQuestionActivity.this;
        }
    }
}
