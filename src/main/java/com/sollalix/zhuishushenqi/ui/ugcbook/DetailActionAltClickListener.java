/*
 * Click handler that toggles the detail activity's description display; it keeps no state beyond
 * the activity reference.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class DetailActionAltClickListener implements View.OnClickListener {
   private UGCDetailActivity activity;

   DetailActionAltClickListener(UGCDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.toggleDescription();
   }
}
