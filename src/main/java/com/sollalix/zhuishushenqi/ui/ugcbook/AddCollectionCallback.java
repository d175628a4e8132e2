/*
 * Action callback that forwards each click on its item to the guide activity's onCollectionAdded,
 * passing no arguments.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class AddCollectionCallback implements BaseActivity.ActionClickListener {
   private UGCGuideAddCollectionActivity activity;

   AddCollectionCallback(UGCGuideAddCollectionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick() {
      this.activity.onCollectionAdded();
   }
}
