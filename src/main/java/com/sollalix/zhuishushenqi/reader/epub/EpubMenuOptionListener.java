/*
 * Passes the option picked in a share dialog straight to shareBook on the shared
 * EpubChapterManager.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.ui.BookShareDialog;

final class EpubMenuOptionListener implements BookShareDialog.ShareCallback {
    EpubMenuOptionListener(EpubReaderBottomMenu menu) {
    }

    @Override
    public final void onShare(int option) {
        EpubChapterManager.getInstance().shareBook(option);
    }
}
