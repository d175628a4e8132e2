/*
 * Action callback on the detail screen that, once BaseActivity.verifyAndGetAccount returns an
 * account, collects or uncollects the booklist depending on the flag fixed at construction.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class DetailAccountCallback implements BaseActivity.ActionClickListener {
   private boolean loggedIn;
   private UGCDetailActivity activity;

   DetailAccountCallback(UGCDetailActivity activity, boolean loggedIn) {
      this.activity = activity;
      this.loggedIn = loggedIn;
   }

   @Override
   public final void onItemClick() {
      Account verifyAndGetAccount = BaseActivity.verifyAndGetAccount();
      // A null account makes the click do nothing.
      if (verifyAndGetAccount != null) {
         if (this.loggedIn) {
            // Only the collect path passes the account on; uncollect takes no arguments.
            this.activity.collectBooklist(verifyAndGetAccount);
         } else {
            this.activity.uncollectBooklist();
         }
      }
   }
}
