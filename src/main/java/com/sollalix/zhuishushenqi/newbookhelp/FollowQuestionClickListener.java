/*
 * Handles taps on attentionBox. Signed-out users see the box unchecked and a toast. Signed-in
 * users see the follow count updated at once, and a FollowTask or UnfollowTask starts with the
 * question id and the user's token.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean.QuestionBean;
import com.sollalix.zhuishushenqi.util.UserManager;

final class FollowQuestionClickListener implements View.OnClickListener {
    private BookHelpQuestionDetailActivity activity;
    private QuestionBean                   question;

    FollowQuestionClickListener(BookHelpQuestionDetailActivity activity, QuestionBean question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public final void onClick(View v) {
        // Without a login the check is undone, so the box never stays checked for a guest.
        if (!UserManager.isLogin()) {
            activity.attentionBox.setChecked(false);
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.attentionBox.isChecked()) {
            activity.attentionBox.setChecked(true);
            // The shown count is computed from question.getFollowCount() on each tap and is not
            // accumulated. With a stored count of 10, checking shows the value for 11 and
            // unchecking shows the value for 9.
            activity.attentionCountView.setText(String.format("",
                    com.handmark2.pulltorefresh.library.internal.e.g(question.getFollowCount() + 1)));
            activity.new FollowTask().start(new String[] { question.getId(), UserManager.getUser().getToken() });
        } else {
            activity.attentionBox.setChecked(false);
            activity.attentionCountView.setText(String.format("",
                    com.handmark2.pulltorefresh.library.internal.e.g(question.getFollowCount() - 1)));
            activity.new UnfollowTask().start(new String[] { question.getId(), UserManager.getUser().getToken() });
        }
    }
}
