/*
 * Opens the answer editor for the question shown in BookHelpQuestionDetailActivity when
 * UserManager reports a signed-in user, and otherwise starts the login screen. The question id is
 * always passed. The activity's bestAnswerContent and bestAnswerId are passed only when both are
 * non-empty, so the editor gets either the full pair or neither.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;

final class AddAnswerClickListener2 implements View.OnClickListener {

    private BookHelpQuestionDetailActivity activity;

    AddAnswerClickListener2(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.isLogin()) {
            Intent intent = new Intent(activity, AddAnswerActivity.class);
            intent.putExtra("questionId", activity.questionId);
            // If only one of the two values is set, neither extra is added.
            if ((!TextUtils.isEmpty(activity.bestAnswerContent)) && (!TextUtils.isEmpty(activity.bestAnswerId))) {
                intent.putExtra("myAnswer", activity.bestAnswerContent);
                intent.putExtra("myAnswerId", activity.bestAnswerId);
                EventTracker.onNewBookHelp(activity, "");
            }
            activity.startActivity(intent);
            EventTracker.onNewBookHelp(activity, "");
        } else {
            activity.startActivity(AuthLoginActivity.createIntent(activity));
        }
    }
}
