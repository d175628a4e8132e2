/*
 * Receives the channel picked in the share menu and shares the parent listener's answer on that
 * channel, using the answer's title, share link and icon. A ShareResultListener reports the
 * outcome.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.BookShareDialog;
import com.sollalix.zhuishushenqi.util.ShareUtils;

final class ShareChannelSelectListener implements BookShareDialog.ShareCallback {
    final ShareClickListener parent;

    ShareChannelSelectListener(ShareClickListener shareClickListener) {
    	parent = shareClickListener;
    }

    @Override
    public final void onShare(int type) {
        ShareUtils.share(parent.activity, this.parent.answer.getTitle(), "", this.parent.answer.getShareLink(), this.parent.answer.getShareIcon(), type, new ShareResultListener(this));
    }
}
