/*
 * A click builds a ShareHelpDialog wired to ShareQuestionDialogCallback and shows it at once. The
 * activity and question fields are package-visible so that the callback and its result listener
 * can read them through this object.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean.QuestionBean;
import com.sollalix.zhuishushenqi.ui.ShareHelpDialog;

final class ShareQuestionClickListener implements View.OnClickListener {
    final BookHelpQuestionDetailActivity activity;
    final QuestionBean                   question;

    ShareQuestionClickListener(BookHelpQuestionDetailActivity activity, QuestionBean question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public final void onClick(View v) {
        new ShareHelpDialog(activity, new ShareQuestionDialogCallback(this)).createDialog().show();
    }
}
