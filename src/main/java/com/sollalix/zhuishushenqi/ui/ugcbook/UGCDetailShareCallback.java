/*
 * Share dialog callback that passes the chosen platform number straight to the detail activity's
 * shareToPlatform.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.ui.BookShareDialog;

final class UGCDetailShareCallback implements BookShareDialog.ShareCallback {
   private UGCDetailActivity activity;

   UGCDetailShareCallback(UGCDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onShare(int platform) {
      this.activity.shareToPlatform(platform);
   }
}
