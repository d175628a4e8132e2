/*
 * Runnable that hides the progress HUD on the reader's context, checking isShowing first so
 * dismiss is called only when a HUD is up.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;

final class DismissLoadingRunnable implements Runnable
{
    private EpubReader owner;

    DismissLoadingRunnable(EpubReader reader)
    {
        this.owner = reader;
    }

    public final void run()
    {
        if (SVProgressHUD.isShowing(owner.context))
            SVProgressHUD.dismiss(owner.context);
    }
}
