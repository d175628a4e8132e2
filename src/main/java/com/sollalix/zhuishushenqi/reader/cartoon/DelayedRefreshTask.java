/*
 * Runnable that asks for the account balance again by starting an UpdateBalanceTask with the
 * signed-in user's token.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * Runs a while after the charge screen opened: asks the server for the balance again so the pay
 * button reflects it.
 */
final class DelayedRefreshTask implements Runnable {
    private CartoonBatchBuyActivity activity;

    DelayedRefreshTask(CartoonBatchBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Nothing runs once the screen is finishing, or when there is no account or token, because
        // the request needs the token.
        if (activity.isFinishing() || UserManager.getAccount() == null || UserManager.getAccount().getToken() == null) {
            return;
        }
        activity.new UpdateBalanceTask(activity).start(new String[]{UserManager.getAccount().getToken()});
    }
}
