/*
 * Starts answer sharing from the detail screen. Each tap builds and shows a ShareMenuDialog whose
 * callback is a ShareChannelSelectListener.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.ui.ShareMenuDialog;

final class ShareClickListener implements View.OnClickListener {
    /**
     * Package-visible, so the share callbacks can reach the activity and the answer through this
     * listener.
     */
    final BookHelpAnswerDetailActivity activity;
    final NewbookHelpAnswerDetail.AnswerBean answer;

    ShareClickListener(BookHelpAnswerDetailActivity activity, NewbookHelpAnswerDetail.AnswerBean bean) {
        this.activity = activity;
        this.answer = bean;
    }

    @Override
    public final void onClick(View view) {
        new ShareMenuDialog(this.activity, new ShareChannelSelectListener(this)).createDialog().show();
    }
}
