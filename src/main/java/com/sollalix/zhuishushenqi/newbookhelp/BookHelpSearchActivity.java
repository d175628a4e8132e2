/*
 * Drives a search screen for book-help questions. Typing feeds SuggestFilter, which fetches
 * suggested questions into the prompt list. Submitting a keyword goes through search, which
 * updates a history of up to six entries and starts a SearchTask; the keyword can come from the
 * editor, a history row or a "tag" intent extra. The task fetches a first page of ten, refills the
 * shared questons list and picks one of four screen states with showState. LoadMoreTask appends
 * later pages to that same list using nextPage. Both tasks install loadMoreListener on the result
 * list when a page comes back full with a next cursor, and remove it otherwise.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.handmark2.pulltorefresh.library.PullToRefreshBase;
import com.handmark2.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.model.SuggestAddQuestion;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.sollalix.zhuishushenqi.widget.SearchFixListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookHelpSearchActivity extends BaseActivity {
    /**
     * Footer row under the result list; every showState case hides it, and so does LoadMoreTask
     * when it completes.
     */
    View loadingFooter;
    private ProgressBar progressBar;
    private TextView cancelButton;
    ImageButton cleanButton;
    private ImageView clearHistoryButton;
    private LinearLayout emptyLayout;
    private LinearLayout noResultLayout;
    private ListView historyList;
    private PullToRefreshListView searchList;
    private ListView listView;
    private NewBookHelpAdapter resultAdapter;
    SearchEditText searchInput;
    SearchFixListView promptList;
    SuggestAdapter suggestAdapter;
    SearchHistoryAdapter2 historyAdapter;
    LinearLayout selectWordLayout;
    private InputMethodManager inputMethodManager;
    /**
     * Most recent keyword first, capped at six by search; SearchHistoryAdapter2 reads this same
     * list object, so it is changed in place and written back after each change.
     */
    List<String> historyKeywords;
    /**
     * Input text recorded by the suggest filter and by NewSearchTask; publishResults compares
     * against it to drop suggestions fetched for text that is no longer current.
     */
    String lastKeyword;
    /**
     * Sent as the first request parameter of every search.
     */
    String searchType = "search";
    String keyword;
    /**
     * User token sent with searches; stays null, and is sent as null, when no user is logged in at
     * creation.
     */
    String token;
    /**
     * Cursor returned with the latest page; null or empty keeps loadMoreListener off the list.
     */
    String nextPage;
    /**
     * Set by the first search and never cleared here; once true, updateSearchViews no longer
     * brings back selectWordLayout.
     */
    boolean hasSearched;
    /**
     * Accumulated results shown by resultAdapter: SearchTask clears and refills it, LoadMoreTask
     * appends to it, and the same list object is passed to setItems each time.
     */
    private List<NewBookHelpQuestonBean.QuestionsBean> questons = new ArrayList<NewBookHelpQuestonBean.QuestionsBean>();
    private PullToRefreshBase.OnLastItemVisibleListener loadMoreListener = new BookHelpSearchRefreshListener(this);
    BookHelpSearchActivity.LoadMoreTask loadMoreTask;

    /**
     * Fetches a following page and appends it; unlike SearchTask it neither clears questons nor
     * changes the screen state.
     */
    final class LoadMoreTask
        extends BaseAsyncTask
    {
        private BookHelpSearchActivity activity;

        @Override
        protected final Object doInBackground(Object[] params)
        {
            return fetchNextPage((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object o)
        {
            NewBookHelpQuestonBean result = (NewBookHelpQuestonBean) o;
            super.onPostExecute(result);
            loadingFooter.setVisibility(View.GONE);
            // A null or not-ok response leaves questons and the listener as they were and only
            // shows a toast.
            if (result != null && result.isOk())
            {
                nextPage = result.getNext();
                int i = result.getQuestions().size();
                if (i > 0)
                {
                    Iterator iterator = result.getQuestions().iterator();
                    do
                    {
                        if (!iterator.hasNext())
                        {
                            break;
                        }
                        NewBookHelpQuestonBean.QuestionsBean questionsBeans = (NewBookHelpQuestonBean.QuestionsBean)iterator.next();
                        questons.add(questionsBeans);
                    } while (true);

                    resultAdapter.setItems(questons);
                    // Ten is the page size requested in fetchNextPage, so a shorter page marks the
                    // end: 10 items with a non-empty cursor keep the listener, 7 items or an empty
                    // cursor remove it.
                    if (i >= 10 && !TextUtils.isEmpty(nextPage))
                    {
                        searchList.setOnLastItemVisibleListener(loadMoreListener);
                        return;
                    }
                }
                // Also reached when the page is empty, which stops further loading.
                searchList.setOnLastItemVisibleListener(null);
                return;
            }
            ActivityStack.showToast(activity, "");
        }

        LoadMoreTask()
        {
            activity = BookHelpSearchActivity.this;
        }

        /**
         * Passes params through in order with page size 10; any exception is printed and becomes
         * null, which onPostExecute treats as a failure.
         */
        private NewBookHelpQuestonBean fetchNextPage(String... params)
        {
            try
            {
                ApiClient.init();
                return ApiClient.getService().fetchQuestionsWithNext(params[0], params[1], params[2], params[3],10);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }


    }

    /**
     * Same as SearchTask, except that before running it copies the current input into lastKeyword;
     * search picks it when isNewSearch is true, as history-row clicks pass.
     */
    final class NewSearchTask extends SearchTask
    {
        private BookHelpSearchActivity activity;

        @Override
        protected final void onPreExecute()
        {
            super.onPreExecute();
            activity.lastKeyword = activity.searchInput.getText().toString();
        }


        private NewSearchTask()
        {
            super();
            activity = BookHelpSearchActivity.this;
        }
    }



    /**
     * First-page search: onPreExecute disables the clean button through updateSearchViews, and
     * onPostExecute re-enables it, replaces questons and picks the screen state.
     */
    class SearchTask
        extends BaseAsyncTask
    {
        private BookHelpSearchActivity activity;


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            updateSearchViews(activity, false);
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            return fetchResults((String[]) params);
        }


        @Override
        protected void onPostExecute(Object o)
        {
            NewBookHelpQuestonBean result = (NewBookHelpQuestonBean) o;
            super.onPostExecute(result);
            updateSearchViews(activity, true);
            // A null or not-ok response, or a missing question list, gives state 2; an empty list
            // gives state 3; otherwise state 1 with the rows.
            if (result != null && result.isOk() && result.getQuestions() != null)
            {
                // State 1 is set before the count is checked and is replaced by state 3 when the
                // page is empty.
                activity.showState(1);
                // Clearing drops the previous keyword's rows, including pages that LoadMoreTask
                // appended.
                questons.clear();
                nextPage = result.getNext();
                int j = result.getQuestions().size();
                if (j > 0)
                {
                    Iterator iterators = result.getQuestions().iterator();
                    do {

                        if (!iterators.hasNext())
                        {
                            break;
                        }
                        NewBookHelpQuestonBean.QuestionsBean questionsBeans = (NewBookHelpQuestonBean.QuestionsBean)iterators.next();
                        questons.add(questionsBeans);
                    } while (true);
                    resultAdapter.setItems(questons);
                    // Same paging rule as LoadMoreTask: j=10 with nextPage set installs the
                    // listener, j=4 removes it.
                    if (j < 10)
                    {
                        searchList.setOnLastItemVisibleListener(null);
                    } else
                    {
                        if (TextUtils.isEmpty(nextPage))
                        {
                            searchList.setOnLastItemVisibleListener(null);
                        } else
                        {
                            searchList.setOnLastItemVisibleListener(loadMoreListener);
                        }
                    }
                } else
                {
                    activity.showState(3);
                }
            } else
            {
                activity.showState(2);
            }
            // The keyboard is hidden after every outcome, failure included.
            hideKeyboard();
        }
        private NewBookHelpQuestonBean fetchResults(String ... ps) {


        try
        {
            ApiClient.init();
            // Same request and page size as fetchNextPage; a thrown exception is printed and
            // yields null.
            return ApiClient.getService().fetchQuestionsWithNext(ps[0], ps[1], ps[2], ps[3],10);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;

        }

        private SearchTask()
        {

            activity = BookHelpSearchActivity.this;
        }

    }

    /**
     * Backs the prompt list under the search box. suggestions holds the titles that drive
     * getCount, while questions holds the matching beans used by getView and onItemClick at the
     * same positions. publishResults replaces both together.
     */
    final class SuggestAdapter
        extends BaseAdapter
        implements android.widget.AdapterView.OnItemClickListener, Filterable
    {

        final BookHelpSearchActivity getActivity() {
            return BookHelpSearchActivity.this;
        }

        private SuggestFilter filter;


        private List<String> suggestions;
        private List<SuggestAddQuestion.QuestionsBean> questions;
        public final int getCount()
        {
            return suggestions.size();
        }

        /**
         * Returns null outside 0..size-1 instead of throwing.
         */
        public final Object getItem(int position)
        {
            if(position<0||position>=suggestions.size())
            {
                return null;
            } else
            {
                return suggestions.get(position);
            }
        }

        public final long getItemId(int position)
        {
            return (long)position;
        }

        /**
         * Rows reuse convertView, with a SuggestViewHolder in its tag. The title and counts are
         * read from questions by position, so questions must be at least as long as suggestions.
         */
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View rootView;
            SuggestViewHolder holder;
            if(convertView == null)
            {
                rootView = View.inflate(BookHelpSearchActivity.this, R.layout.list_item_add_question, null);
                holder = new SuggestViewHolder();
                holder.titleView = (TextView)rootView.findViewById(R.id.question_title);
                holder.attentionView = (TextView)rootView.findViewById(R.id.attention_count);
                holder.answerView = (TextView)rootView.findViewById(R.id.answer_count);
                rootView.setTag(holder);
            } else
            {
                rootView = convertView;
                holder = (SuggestViewHolder)convertView.getTag();
            }
            holder.titleView.setText(questions.get(position).getTitle());
            holder.attentionView.setText(com.handmark2.pulltorefresh.library.internal.e.g(((SuggestAddQuestion.QuestionsBean)questions.get(position)).getFollowCount())+"");
            holder.answerView.setText(com.handmark2.pulltorefresh.library.internal.e.g(((SuggestAddQuestion.QuestionsBean)questions.get(position)).getAnswerCount())+"");
            return rootView;
        }

        /**
         * Hides the prompt, opens BookHelpQuestionDetailActivity with the tapped question's id
         * under "questionId" and records an event. Any exception, such as a position past the end
         * of questions, is printed and the tap is ignored.
         */
        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
        {
            try
            {
                promptList.setVisibility(View.GONE);
                SuggestAddQuestion.QuestionsBean question = (SuggestAddQuestion.QuestionsBean)questions.get(position);
                Intent intent=new Intent(BookHelpSearchActivity.this,BookHelpQuestionDetailActivity.class);
                intent.putExtra("questionId",question.getId());
                startActivity(intent);
                EventTracker.onNewBookHelp(BookHelpSearchActivity.this, "联想问题点击");

            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }

        /**
         * Created on first request and reused afterwards.
         */
        public final Filter getFilter()
        {
            if(filter == null)
            {
                filter = new SuggestFilter();
            }
            return filter;
        }

        private SuggestAdapter()
        {
            questions=new ArrayList<>();
            suggestions = new ArrayList();
        }

        // 内部类
        final class SuggestViewHolder {
            TextView titleView;
            TextView attentionView;
            TextView answerView;

        }
        /**
         * performFiltering runs off the UI thread, as Filter does, and returns the suggested
         * titles followed by two trailer entries: the keyword read from the box and the
         * constraint. publishResults strips the trailers on the UI thread.
         */
        final class SuggestFilter extends Filter
        {
            /**
             * Carries the question beans next to the title list, since FilterResults itself only
             * has values and count.
             */
            final class SuggestResults extends FilterResults
            {
                List<SuggestAddQuestion.QuestionsBean> questions = new ArrayList<>();
            }

            @Override
            protected final FilterResults performFiltering(CharSequence constraint)
            {
                // Reads the input box rather than constraint, so the request uses whatever text is
                // in the box when filtering runs.
                lastKeyword = searchInput.getText().toString();
                List arraylist = new ArrayList();
                List list1 = new ArrayList();
                SuggestResults filterresults = new SuggestResults();

                // Trailer entries: with three returned titles the final list is [t1, t2, t3,
                // keyword, constraint], size 5.
                arraylist.add(lastKeyword);
                arraylist.add(constraint.toString());
                // Empty input skips the request, leaving only the two trailers.
                if(!android.text.TextUtils.isEmpty(lastKeyword))
                {
                    try
                    {
                        ApiClient.init();

                        SuggestAddQuestion questionBeans = ApiClient.getService().getSuggestQuestion(lastKeyword);
                        filterresults.questions=questionBeans.getQuestions();



                        for (int i=0;i<filterresults.questions.size();i++){
                           list1.add(filterresults.questions.get(i).getTitle());
                        }

                   }
                    catch(Exception exception)
                    {
                        // A failed request still reaches addAll below with whatever titles were
                        // collected before the failure, possibly none.
                        exception.printStackTrace();
                    }
                    // Titles are put in front so that the trailers stay as the last two entries.
                    arraylist.addAll(0, list1);
                }
                filterresults.values = arraylist;
                filterresults.count = arraylist.size();
                return filterresults;
            }

            @Override
            protected final void publishResults(CharSequence constraint, FilterResults results)
            {
                List list = (List)results.values;
                List<String> suggestions = null;
                if(list == null)
                {
                    return;
                }
                int i = list.size();
                // A list shorter than two has no trailers, so the adapter keeps its current
                // contents.
                if(i < 2)
                {
                    return;
                }
                else
                {
                    // i becomes the title count, and list.get(i) is the keyword recorded when
                    // filtering ran; for size 5, i=3 and s=list[3].
                    i -= 2;
                    String s = (String)list.get(i);
                    SuggestAdapter suggestadapter;
                    // Titles are shown only when there is at least one and the keyword they were
                    // fetched for still equals the input or lastKeyword. Otherwise an empty list
                    // hides the prompt, so a late reply for old text is never displayed.
                    if(i > 0 && (getActivity().searchInput.getText().toString().equals(s) || s.equals(getActivity().lastKeyword)))
                    {
                        // subList is a view onto the filter's list, not a copy.
                        suggestions = list.subList(0, i);
                    }
                    else
                    {
                        suggestions = new ArrayList<String>();
                    }
                    suggestadapter = SuggestAdapter.this;
                    suggestadapter.suggestions = suggestions;
                    // questions is replaced even when suggestions is set empty; getCount then
                    // returns zero, so none of the beans are drawn.
                    suggestadapter.questions = ((SuggestResults)results).questions;

                    if(SuggestAdapter.this.suggestions.isEmpty())
                    {
                        notifyDataSetInvalidated();
                    }
                    else
                    {
                        notifyDataSetChanged();
                    }
                    // The prompt stays visible only while at least one suggestion survived.
                    ListView listview = getActivity().promptList;
                    int j;
                    if(SuggestAdapter.this.suggestions.isEmpty())
                    {
                        j = View.GONE;
                    }
                    else
                    {
                        j = View.VISIBLE;
                    }
                    listview.setVisibility(j);
                    return;
                }
            }


        }

    }

    /**
     * Displays historyKeywords directly, so changes made by search and clearSearchHistory appear
     * after notifyDataSetChanged.
     */
    public final class SearchHistoryAdapter2 extends BaseAdapter
        implements android.widget.AdapterView.OnItemClickListener
    {
        private BookHelpSearchActivity activity;
        private BookHelpSearchActivity getActivity()
        {
            return BookHelpSearchActivity.this;
        }


        public final int getCount()
        {
            return historyKeywords.size();
        }

        /**
         * No range check here, unlike getView and onItemClick.
         */
        public final Object getItem(int position)
        {
            return historyKeywords.get(position);
        }

        public final long getItemId(int position)
        {
            return (long)position;
        }

        /**
         * Inflates a new row on every call, ignoring convertView; an out-of-range position leaves
         * the row text as inflated.
         */
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View rootView = getActivity().getLayoutInflater().inflate(R.layout.list_item_search_history, parent, false);
            com.sollalix.zhuishushenqi.newbookhelp.BookHelpSearchActivity.SearchHistoryAdapter2.HistoryViewHolder historyviewholder =new HistoryViewHolder(rootView);
            if(position>=0 && position<this.getCount()) {
                historyviewholder.titleText.setText(historyKeywords.get(position));
            }
            return rootView;
        }

        /**
         * A tapped keyword reruns search with isNewSearch true, which also moves it to the front
         * of the history.
         */
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if(position>=0 && position<this.getCount()){
                EventTracker.onNewBookHelp(BookHelpSearchActivity.this, "");
                String keyword = historyKeywords.get(position);
                BookHelpSearchActivity.this.search(keyword, true);
            }

        }

        public SearchHistoryAdapter2()
        {
            activity = BookHelpSearchActivity.this;
        }
        // 内部类

        final class HistoryViewHolder
        {

            TextView titleText;

            HistoryViewHolder(View view)
            {
                titleText = (TextView)view.findViewById(R.id.search_history_item);
            }
        }

    }


    /**
     * Builds the custom action bar with the search box, the paged result list, the prompt list and
     * the history list. It then restores any saved keyword and, when the intent carries a "tag"
     * extra, searches for it at once.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_newbookhelp_search);

        StatusBarCompat.setStatusBarColor(this,this.getResources().getColor( R.color.bg_white_FF),true);
        if(UserManager.isLogin()) {
            this.token = UserManager.getUser().getToken();
        }

        View actionBarView = LayoutInflater.from(this).inflate(R.layout.new_bookhelp_search_ab, null, false);
        actionBarView.findViewById(R.id.search_input_layout);

        searchInput = (SearchEditText)actionBarView.findViewById(R.id.search_input_edit);


        cleanButton = (ImageButton)actionBarView.findViewById(R.id.search_input_clean);
        cancelButton = (TextView)actionBarView.findViewById(R.id.search_cancel);
        setCustomActionBar(actionBarView);
        getWindow().setSoftInputMode(21);

        searchInput.requestFocus();
        searchList = (PullToRefreshListView)findViewById(R.id.search_list);
        // Pull-to-refresh gestures are off; more rows arrive only through the last-item listener
        // that the tasks set.
        searchList.setPullToRefreshEnabled(false);
        listView = (ListView)searchList.getRefreshableView();
        loadingFooter = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
        if(com.handmark2.pulltorefresh.library.internal.e.h())
            listView.setFooterDividersEnabled(false);
        // The footer is added before setAdapter, which ListView requires on older Android
        // releases, and it starts hidden.
        listView.addFooterView(loadingFooter);
        loadingFooter.setVisibility(View.GONE);
        resultAdapter = new NewBookHelpAdapter(LayoutInflater.from(this),3, this);
        listView.setAdapter(resultAdapter);
        progressBar = (ProgressBar)findViewById(R.id.pb_loading);

        findViewById(R.id.su);
        clearHistoryButton = (ImageView)findViewById(R.id.clear_history);
        historyList = (ListView)findViewById(R.id.search_history_list);
        promptList = (SearchFixListView)findViewById(R.id.search_prompt_list);
        suggestAdapter = new SuggestAdapter();
        promptList.setAdapter(suggestAdapter);
        promptList.setOnItemClickListener(suggestAdapter);
        selectWordLayout = (LinearLayout)findViewById(R.id.select_word_layout);



        emptyLayout = (LinearLayout)findViewById(R.id.search_empty_layout);
        noResultLayout =(LinearLayout)findViewById(R.id.ll_all_no_result);
        // Only the box text is restored from "saved_keyword"; questons and the result list start
        // empty.
        if(bundle != null)
        {
            keyword = bundle.getString("saved_keyword");
            if(keyword != null)
            {
                searchInput.setTextByCode(keyword);
            }
        }
        selectWordLayout.setOnTouchListener(new SearchTouchListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        cleanButton.setOnClickListener(new SearchRestartClickListener(this));
        cancelButton.setOnClickListener(new BookHelpSearchCloseListener(this));
        searchInput.setOnUserInputListener(new SearchEditTextClearListener(this));

        // The value e.h returns for the history path and file name is cast to a list. A null value
        // becomes an empty list, and an empty history disables the clear button.
        historyKeywords = ((List) com.handmark2.pulltorefresh.library.internal.e.h(AppConstants.BOOK_HELP_SEARCH_HISTORY_PATH,"book_help_search_history.txt"));
        if(historyKeywords == null)
        {
            historyKeywords = new ArrayList();
        }
        if(historyKeywords.size() == 0) {

            setHistoryButtonEnabled(false);
        }

        historyAdapter = new SearchHistoryAdapter2();
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(historyAdapter);
        clearHistoryButton.setOnClickListener(new SearchActionClickListener(this));
        // A "tag" extra is put into the box and searched with isNewSearch false, so the task does
        // not update lastKeyword; the keyboard is then hidden.
        String supplement=getIntent().getStringExtra("tag");
        if (!TextUtils.isEmpty(supplement)){
            this.searchInput.setTextByCode(supplement);
            com.sollalix.zhuishushenqi.util.EventTracker.onNewBookHelp(this, "搜索页执行搜索");
            search(supplement,false);
            hideKeyboard();
        }
    }

    /**
     * Clearing focus means later updateSearchViews calls keep the clean button invisible while the
     * box stays unfocused; the InputMethodManager is fetched once and cached.
     */
    final void hideKeyboard()
    {
        searchInput.clearFocus();
        if(inputMethodManager == null)
        {
            inputMethodManager = (InputMethodManager)getSystemService("input_method");
        }
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        getWindow().setSoftInputMode(2);
    }

    /**
     * Clickable, enabled and focusable are toggled together, so the clear-history icon does
     * nothing while disabled.
     */
    void setHistoryButtonEnabled(boolean enabled)
    {
        clearHistoryButton.setClickable(enabled);
        clearHistoryButton.setEnabled(enabled);
        clearHistoryButton.setFocusable(enabled);
    }

    final void search(String keyword, boolean isNewSearch)
    {
        selectWordLayout.setVisibility(View.GONE);
        searchInput.setTextByCode(keyword);
        promptList.setVisibility(View.GONE);
        // The keyword is read back from the box after setTextByCode, trimmed, with every '%'
        // removed; " 50% off " becomes "50 off". An empty result is still searched and stored in
        // history.
        String searchKeyword = searchInput.getText().toString().trim().replace("%", "");
        this.keyword = searchKeyword;
        hasSearched = true;
        String regStr = this.keyword;

        // Duplicates move to the front rather than repeating. With [a,b,c,d,e,f], searching c
        // gives [c,a,b,d,e,f], while searching g drops f first and gives [g,a,b,c,d,e].
        if(historyKeywords.contains(regStr))
        {
            historyKeywords.remove(regStr);
        }
        if(historyKeywords.size() >= 6)
        {
            historyKeywords.remove(historyKeywords.size() - 1);
        }

        historyKeywords.add(0, regStr);;
        historyAdapter.notifyDataSetChanged();
        // The updated history goes to e.a with the same path and file name that onCreate passes to
        // e.h.
        com.handmark2.pulltorefresh.library.internal.e.a(historyKeywords, AppConstants.BOOK_HELP_SEARCH_HISTORY_PATH,"book_help_search_history.txt");
        setHistoryButtonEnabled(true);
        // When e.j returns false, nothing is requested and a network-unconnected toast appears,
        // although the history has already been updated.
        if(com.handmark2.pulltorefresh.library.internal.e.j(this))
        {
            showState(0);
            if (isNewSearch){
                // Request parameters in order: searchType, keyword, token (null when logged out),
                // and null as the fourth value for the first page.
                new NewSearchTask().start(new String[] {
                        searchType, regStr,token,null});
            }else{
                new SearchTask().start(new String[] {
                        searchType, regStr,token,null});
            }

        } else
        {
            ActivityStack.showToast(this, R.string.network_unconnected);
        }
    }

    /**
     * 0 shows the spinner, 1 the result list, 2 hides everything after a failed request, and 3
     * shows the empty layout with the no-result view; other values do nothing.
     */
    private void showState(int i)
    {
        switch(i)
        {
            default:
                return;

            case 0:
                progressBar.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                searchList.setVisibility(View.GONE);
                loadingFooter.setVisibility(View.GONE);

                return;

            case 1:
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                searchList.setVisibility(View.VISIBLE);
                loadingFooter.setVisibility(View.GONE);

                return;

            case 2:
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                searchList.setVisibility(View.GONE);
                loadingFooter.setVisibility(View.GONE);

                return;

            case 3:
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.VISIBLE);
                searchList.setVisibility(View.GONE);
                loadingFooter.setVisibility(View.GONE);

                return;
        }
    }

    static void clearSearchHistory(BookHelpSearchActivity activity)
    {
        // The shared list is emptied in place so that historyAdapter sees it; the empty list is
        // then passed to e.a and the clear button is disabled.
        activity.historyKeywords.clear();
        activity.historyAdapter.notifyDataSetChanged();
        com.handmark2.pulltorefresh.library.internal.e.a(activity.historyKeywords, AppConstants.BOOK_HELP_SEARCH_HISTORY_PATH,"book_help_search_history.txt");
        activity.setHistoryButtonEnabled(false);
    }

    // Shows or hides the clean button and the keyword/suggestion views.
    static void updateSearchViews(BookHelpSearchActivity activity, boolean enabled)
    {
        activity.cleanButton.setEnabled(enabled);
        // Visible only when enabled and the box has focus; INVISIBLE keeps the button's layout
        // space.
        activity.cleanButton.setVisibility(enabled && activity.searchInput.isFocused() ? View.VISIBLE : View.INVISIBLE);
        if (activity.selectWordLayout != null)
        {
            if (enabled)
            {
                activity.selectWordLayout.setVisibility(View.GONE);
                return;
            }
            // While a request runs (enabled false), the keyword layout comes back only before the
            // first search, and the prompt list is hidden in that case.
            if (!activity.hasSearched)
            {
                activity.selectWordLayout.setVisibility(View.VISIBLE);
            }
            activity.promptList.setVisibility(View.GONE);
        }
    }

    // True when the given text is neither the current input nor the last searched keyword.
    static boolean isStaleSuggestion(BookHelpSearchActivity activity, String text)
    {
        return !activity.searchInput.getText().toString().equals(text) && !text.equals(activity.lastKeyword);
    }

}
