/*
 * Focus listener that, on any focus gain or loss, enables the activity's action buttons when e.r
 * returns false for the current search text, and disables them otherwise.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
   private UGCAddBookFromBookCityActivity activity;

   SearchFocusChangeListener(UGCAddBookFromBookCityActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      this.activity.setActionButtonsEnabled(!com.handmark2.pulltorefresh.library.internal.e.r(this.activity.searchEditText.getText().toString()));
   }
}
