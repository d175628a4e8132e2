/*
 * Click handler that just finishes the shelf picker activity, leaving without posting any
 * selection.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
   private UGCAddBookFromShelfActivity activity;

   CloseClickListener(UGCAddBookFromShelfActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
