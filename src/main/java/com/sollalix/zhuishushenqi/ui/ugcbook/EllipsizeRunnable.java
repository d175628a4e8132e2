/*
 * Runnable for the detail screen that checks the description's line count. Above five lines it
 * shows the expand button and makes the text tappable to expand.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.text.TextUtils;
import android.view.View;

final class EllipsizeRunnable implements Runnable {
   private UGCDetailActivity activity;

   EllipsizeRunnable(UGCDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // getLineCount reflects the current layout, giving 0 before layout, so then nothing changes;
      // exactly five lines also leaves the view as is.
      if (this.activity.contentTv.getLineCount() > 5) {
         this.activity.expandBtn.setVisibility(View.VISIBLE);
         this.activity.contentTv.setEllipsize(TextUtils.TruncateAt.END);
         this.activity.contentTv.setClickable(true);
         this.activity.contentTv.setOnClickListener(this.activity.expandClickListener);
      }

   }
}
