/*
 * Handles a like tap on an answer detail. A logged-in user gets the checkbox locked as checked and
 * a PriseAnswerTask started with the answer id and the account token. A user who is not logged in
 * sees the box unchecked and a short toast.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.util.UserManager;

final class LikeAnswerClickListener implements View.OnClickListener {
    private BookHelpAnswerDetailActivity activity;
    private NewbookHelpAnswerDetail.AnswerBean answer;

    LikeAnswerClickListener(BookHelpAnswerDetailActivity activity, NewbookHelpAnswerDetail.AnswerBean bean) {
        this.activity = activity;
        this.answer = bean;
    }

    @Override
    public final void onClick(View view) {
        if (UserManager.isLoggedIn()) {
        	this.activity.priseCheckBox.setChecked(true);
        	// Disabling the checkbox and making it unclickable before the task starts stops repeat
        	// likes while the request is pending.
        	this.activity.priseCheckBox.setEnabled(false);
        	this.activity.priseCheckBox.setClickable(false);
        	this.activity.new PriseAnswerTask(this.answer).start(new String[]{this.answer.getId(), UserManager.getAccount().getToken()});
            return;
        }
        this.activity.priseCheckBox.setChecked(false);
        Toast.makeText(this.activity, "", 0).show();
    }
}
