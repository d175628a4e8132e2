package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher on the search box that clears the activity's last keyword on each edit. After each
 * change it enables the action buttons exactly when e.r returns false for the new text.
 */
final class SearchTextWatcher implements TextWatcher {
   private UGCAddBookFromBookCityActivity activity;

   SearchTextWatcher(UGCAddBookFromBookCityActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      // Runs on every change, so lastKeyword is null after any keystroke until the activity sets
      // it again.
      this.activity.lastKeyword = null;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      this.activity.setActionButtonsEnabled(!com.handmark2.pulltorefresh.library.internal.e.r(editable.toString()));
   }
}
