/*
 * Opens the question detail screen for the question that the shown answer belongs to, then logs
 * the tap to the event tracker.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class OpenQuestionAuthorClickListener implements View.OnClickListener {
    private BookHelpAnswerDetailActivity activity;
    private NewbookHelpAnswerDetail.AnswerBean answer;

    OpenQuestionAuthorClickListener(BookHelpAnswerDetailActivity activity, NewbookHelpAnswerDetail.AnswerBean bean) {
        this.activity = activity;
        this.answer = bean;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, BookHelpQuestionDetailActivity.class);
        intent.putExtra("questionId", this.answer.getQuestion());
        // questionUser is added only when the answer has an author, because get_id() on a null
        // author would throw. Without an author, the detail screen gets no questionUser extra.
        if (this.answer.getAuthor() != null) {
            intent.putExtra("questionUser", this.answer.getAuthor().get_id());
        }
        this.activity.startActivity(intent);
        EventTracker.onNewBookHelp(this.activity, "");
    }
}
