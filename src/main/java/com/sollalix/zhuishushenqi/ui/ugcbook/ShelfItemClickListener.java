/*
 * Item click listener that toggles the tapped shelf row in the activity.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;
import android.widget.AdapterView;

final class ShelfItemClickListener implements AdapterView.OnItemClickListener {
   private UGCAddBookFromShelfActivity activity;

   ShelfItemClickListener(UGCAddBookFromShelfActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Any exception from toggle is caught and dropped, so a failing toggle never propagates out
      // of the click.
      try {
         this.activity.toggle(position);
      } catch (Exception ignored) {
         ;
      }

   }
}
