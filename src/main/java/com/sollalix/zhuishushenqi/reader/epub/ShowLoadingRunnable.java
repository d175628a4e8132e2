/*
 * Runnable that shows the progress HUD with a loading status text on the reader's context.
 * DismissLoadingRunnable hides it.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;

final class ShowLoadingRunnable implements Runnable {
    private EpubReader owner;

    ShowLoadingRunnable(EpubReader reader) {
        this.owner = reader;
    }

    @Override
    public final void run() {
        SVProgressHUD.showWithStatus(this.owner.context, "加载中...");
    }
}
