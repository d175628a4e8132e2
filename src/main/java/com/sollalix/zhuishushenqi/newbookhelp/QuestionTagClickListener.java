/*
 * Opens BookHelpSearchActivity with the name of one question tag in the "tag" extra. The tag is
 * fixed at construction, so each tag view needs its own instance of this listener.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean.QuestionBean.TagListBean;

final class QuestionTagClickListener implements View.OnClickListener {
    private BookHelpQuestionDetailActivity activity;
    private TagListBean                    tag;

    QuestionTagClickListener(BookHelpQuestionDetailActivity activity, TagListBean tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, BookHelpSearchActivity.class);
        intent.putExtra("tag", tag.getName());
        activity.startActivity(intent);
    }
}
