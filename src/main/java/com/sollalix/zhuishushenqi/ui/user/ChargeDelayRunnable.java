/*
 * Refreshes the batch-buy screen's balance a little after a charge by starting its BalanceTask
 * with the current token.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * Posted 2 s after the batch-buy screen starts a charge: reloads the balance from the server so
 * the screen shows what the account really holds (a charge that was not paid leaves it as it was).
 */
final class ChargeDelayRunnable
  implements Runnable
{
  private BookBatchBuyActivity activity;

  ChargeDelayRunnable(BookBatchBuyActivity paramBookBatchBuyActivity)
  {
    this.activity = paramBookBatchBuyActivity;
  }

  @Override
  public final void run()
  {
    Account account = UserManager.getAccount();
    // Nothing is fetched once the screen is closing, or when there is no signed-in account with a
    // token.
    if (this.activity.isFinishing() || account == null || account.getToken() == null)
      return;
    this.activity.new BalanceTask(this.activity).start(new String[] { account.getToken() });
  }
}
