/*
 * A click builds a ShareHelpDialog with a ShareAnswerDialogCallback and shows it. The activity and
 * question fields stay package-visible because the callback and its result listener reach them
 * through this object.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean.QuestionBean;
import com.sollalix.zhuishushenqi.ui.ShareHelpDialog;

final class ShareAnswerClickListener implements View.OnClickListener {

    final BookHelpQuestionDetailActivity activity;
    final QuestionBean                   question;

    ShareAnswerClickListener(BookHelpQuestionDetailActivity activity, QuestionBean question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public final void onClick(View v) {
        ShareHelpDialog dialog = new ShareHelpDialog(activity, new ShareAnswerDialogCallback(this));
        dialog.createDialog().show();
    }

}
