/*
 * Runnable that posts a new BookHelpFirstPageRefreshEvent on the shared event bus when run. It
 * keeps no reference to the activity it receives.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.event.BookHelpFirstPageRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;

final class PostRefreshEventRunnable implements Runnable {

    PostRefreshEventRunnable(BookHelpIndexActivity activity) {
    }

    @Override
    public final void run() {
        BusProvider.getInstance().post(new BookHelpFirstPageRefreshEvent());
    }
}
