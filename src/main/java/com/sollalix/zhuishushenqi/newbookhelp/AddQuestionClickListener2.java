/*
 * Opens AddQuestionActivity from the question detail screen when UserManager reports a signed-in
 * user; otherwise it starts the login screen built by AuthLoginActivity.createIntent.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;

final class AddQuestionClickListener2 implements View.OnClickListener {

    private BookHelpQuestionDetailActivity activity;

    AddQuestionClickListener2(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is tracked only after the editor is started, never for the login redirect.
        if (UserManager.isLogin()) {
            Intent intent = new Intent(activity, AddQuestionActivity.class);
            activity.startActivity(intent);
            EventTracker.onNewBookHelp(activity, "");
        } else {
            activity.startActivity(AuthLoginActivity.createIntent(activity));
        }
    }
}
