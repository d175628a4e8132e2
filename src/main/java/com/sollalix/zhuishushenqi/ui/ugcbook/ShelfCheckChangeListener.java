/*
 * Checkbox listener for one shelf row that stores the new checked state in the activity's array at
 * its position and asks the activity to update that selection.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.widget.CompoundButton;

final class ShelfCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
   private UGCAddBookFromShelfActivity.ShelfAdapter holder;
   private int position;

   ShelfCheckChangeListener(UGCAddBookFromShelfActivity.ShelfAdapter holder, int position) {
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // While the adapter's suppressCallbacks flag is set, check changes leave the array and the
      // selection untouched.
      if (!this.holder.suppressCallbacks) {
         this.holder.activity.checked[this.position] = isChecked;
         this.holder.activity.updateSelection(this.position);
      }

   }
}
