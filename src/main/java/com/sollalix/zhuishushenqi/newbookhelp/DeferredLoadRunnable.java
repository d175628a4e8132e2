/*
 * Calls loadQuestion on the detail activity when run, so the load can be posted to a handler.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

final class DeferredLoadRunnable implements Runnable {

    private BookHelpQuestionDetailActivity activity;

    DeferredLoadRunnable(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadQuestion();
    }
}
