/*
 * Action callback that asks the detail activity to refresh through refreshAfterLogin whenever its
 * item is clicked.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class DetailCallbackListener implements BaseActivity.ActionClickListener {
   private UGCDetailActivity activity;

   DetailCallbackListener(UGCDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick() {
      this.activity.refreshAfterLogin();
   }
}
