/*
 * Lets the user pick up to three tags for a question whose title and supplement arrive as intent
 * extras, then posts the question. LoadTagsTask fetches the tag list at creation and hands it to a
 * QuestionTagAdapter on tagLayout. submitQuestion joins selectedTags into one comma-separated
 * string and starts PostQuestionTask with the title, supplement, tags and userToken. A successful
 * post closes the screen and posts PostQuestionSuccessEvent on the bus.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostQuestionSuccessEvent;
import com.sollalix.zhuishushenqi.model.PostQuestionResult;
import com.sollalix.zhuishushenqi.model.QuestionTag;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagFlowLayout;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ChooseQuestionTagsActivity extends BaseActivity {

    String questionTitle;
    
    String supplement;
    /**
     * Replaced in place on each successful load; stays as it was when a load fails.
     */
    ArrayList<QuestionTag.Tag> tags = new ArrayList();
    /**
     * Selected tag names, joined by submitQuestion in list order.
     */
    ArrayList<String> selectedTags = new ArrayList();
    String userToken;
    int tagBackgrounds[];
    TagFlowLayout tagLayout;

    final class LoadTagsTask extends BaseAsyncTask
    {
        ChooseQuestionTagsActivity activity = ChooseQuestionTagsActivity.this;
        @Override
        protected QuestionTag doInBackground(Object aobj[])
        {
            return fetchTags();
        }

        @Override
        protected void onPostExecute(Object o)
        {
            QuestionTag questionTag = (QuestionTag) o;
            super.onPostExecute(questionTag);
            // A null or not-ok response leaves tags unchanged.
            if(questionTag != null && questionTag.isOk())
            {
                tags.clear();
                Iterator iterator = questionTag.getTagList().iterator();
                do
                {
                    if(!iterator.hasNext())
                    {
                        break;
                    }
                    QuestionTag.Tag tag1 = (QuestionTag.Tag)iterator.next();
                    tags.add(tag1);
                } while(true);
            }
            // The adapter is attached only when at least one tag is present, so with none
            // tagLayout stays without an adapter.
            if(tags.size() > 0)
            {
                QuestionTagAdapter questiontagadapter = new QuestionTagAdapter(this, tags);
                tagLayout.setAdapter(questiontagadapter);
            }
        }

        private QuestionTag fetchTags()
        {
            // Only IOException is caught and turned into null; onPostExecute then skips the
            // update.
            try
            {
                ApiClient.init();
                return ApiClient.getService().getQuestionTags();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
            return null;
        }


    }



    /**
     * Sends title, supplement, comma-joined tags and token, in that order.
     */
    final class PostQuestionTask extends BaseAsyncTask
    {
        private ChooseQuestionTagsActivity activity;
        @Override
        protected final PostQuestionResult doInBackground(Object aobj[])
        {
            return postQuestion((String[])aobj);
        }

        @Override
        protected final void onPostExecute(Object o)
        {
            PostQuestionResult result = (PostQuestionResult) o;
            super.onPostExecute(result);
            // A null result shows a generic toast, a not-ok result shows its code, and success
            // finishes the screen, posts the event and shows a toast.
            if(result!=null)
            {
                if(result.isOk()) {
                    activity.finish();
                    BusProvider.getInstance().post(new PostQuestionSuccessEvent());
                    ActivityStack.showToast(activity,"");
                } else {
                    ActivityStack.showToast(activity, result.getCode());
                }
            } else
            {
                ActivityStack.showToast(activity, "");
            }
        }

        private PostQuestionTask()
        {
            activity = ChooseQuestionTagsActivity.this;
        }

        private PostQuestionResult postQuestion(String params[])
        {
            try
            {
                ApiClient.init();
                return ApiClient.getService().postQuestion(params[0],params[1],params[2],params[3]);
            }
            catch(IOException ex)
            {
                // Only IOException is caught here, and it leads to the null-result toast.
                ex.printStackTrace();
            }
            return null;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tags);

        questionTitle=getIntent().getStringExtra("questionTitle");
        supplement=getIntent().getStringExtra("supplement");

        this.initActionBar("","",new ChooseTagsConfirmListener(this));

        SharedPreferencesUtil.get(this,"customer_night_theme", false);

        tagBackgrounds = (new int[] {R.drawable.bg_book_info_tag1, R.drawable.bg_book_info_tag2, R.drawable.bg_book_info_tag3, R.drawable.bg_book_info_tag4, R.drawable.bg_book_info_tag5, R.drawable.bg_book_info_tag6, R.drawable.bg_book_info_tag1});

        tagLayout=(TagFlowLayout) findViewById(R.id.tags_layout);

        // Caps the selection at three tags.
        tagLayout.setMaxSelectCount(3);

        tagLayout.setOnTagClickListener(new TagClickListener2(this));

        // Tags load asynchronously, so the layout is empty until they arrive.
        new LoadTagsTask().start(new String[]{});
    }

    // Joins the selected tags with commas and posts the question.
    static void submitQuestion(ChooseQuestionTagsActivity activity) {
        // Nothing is posted while no tag is selected.
        if (activity.selectedTags.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < activity.selectedTags.size(); i++) {
                // A comma follows every tag but the last: ["a","b","c"] gives "a,b,c", and a
                // single tag gives just its name.
                if (i < activity.selectedTags.size() - 1) {
                    buffer.append(activity.selectedTags.get(i) + ",");
                } else {
                    buffer.append(activity.selectedTags.get(i));
                }
            }
            activity.new PostQuestionTask().start(new String[]{activity.questionTitle, activity.supplement, buffer.toString(), activity.userToken});
        }
    }


}
