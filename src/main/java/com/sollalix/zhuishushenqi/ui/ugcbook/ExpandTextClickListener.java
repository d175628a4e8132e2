/*
 * Click handler that fully expands the description: it removes the line limit and ellipsis, hides
 * the expand button and stops the text from taking further taps.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class ExpandTextClickListener implements View.OnClickListener {
   private UGCDetailActivity activity;

   ExpandTextClickListener(UGCDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.contentTv.setMaxLines(Integer.MAX_VALUE);
      this.activity.contentTv.setEllipsize(null);
      this.activity.expandBtn.setVisibility(View.GONE);
      this.activity.contentTv.setClickable(false);
   }
}
