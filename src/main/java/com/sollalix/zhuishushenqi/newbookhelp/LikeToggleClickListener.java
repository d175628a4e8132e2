/*
 * Handles taps on headerAttention. Signed-out users see it unchecked and a toast. For signed-in
 * users, activity.followCount moves by one, the display is refreshed through updateAttentionCount,
 * and a FollowTask or UnfollowTask starts with the question id and token.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean.QuestionBean;
import com.sollalix.zhuishushenqi.util.UserManager;

final class LikeToggleClickListener implements View.OnClickListener {
    private BookHelpQuestionDetailActivity activity;
    private QuestionBean                   question;

    LikeToggleClickListener(BookHelpQuestionDetailActivity activity, QuestionBean question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public final void onClick(View v) {
        if (!UserManager.isLogin()) {
            activity.headerAttention.setChecked(false);
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.headerAttention.isChecked()) {
            activity.headerAttention.setChecked(true);
            // followCount is the activity's running total, not the bean's value. Starting at 10, a
            // check makes it 11 and a later uncheck returns it to 10.
            BookHelpQuestionDetailActivity.updateAttentionCount(activity, ++activity.followCount);
            activity.new FollowTask().start(new String[] { question.getId(), UserManager.getUser().getToken() });
        } else {
            activity.headerAttention.setChecked(false);
            BookHelpQuestionDetailActivity.updateAttentionCount(activity, --activity.followCount);
            activity.new UnfollowTask().start(new String[] { question.getId(), UserManager.getUser().getToken() });
        }
    }
}
