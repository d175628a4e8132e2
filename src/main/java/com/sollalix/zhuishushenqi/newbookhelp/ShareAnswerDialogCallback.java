/*
 * Receives the platform chosen in the share dialog. The value 99 reports the question through
 * reportQuestion. Any other value shares the question's title, a fixed message, the share link and
 * the icon through ShareUtils, and the results go to ShareAnswerResultListener.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.BookShareDialog;
import com.sollalix.zhuishushenqi.util.ShareUtils;

final class ShareAnswerDialogCallback implements BookShareDialog.ShareCallback {

    final ShareAnswerClickListener owner;

    ShareAnswerDialogCallback(ShareAnswerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onShare(int sharePlatformType) {
        if (sharePlatformType == 99) {
            BookHelpQuestionDetailActivity.reportQuestion(owner.activity);
        } else {
            ShareUtils.share(owner.activity, owner.question.getTitle(),
                    "\u522b\u518d\u8bf4\u627e\u4e66\u96be\u4e86\uff01\u6709\u8fd9\u4e2a\u795e\u5668\u8fd8\u6015\u627e\u4e0d\u5230?",
                    owner.question.getShareLink(), owner.question.getShareIcon(), sharePlatformType,
                    new ShareAnswerResultListener(this));
        }
    }

}
