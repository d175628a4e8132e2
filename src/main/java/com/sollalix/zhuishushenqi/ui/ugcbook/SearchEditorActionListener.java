/*
 * Editor-action listener that runs the activity's search with true for any action id or key event,
 * and returns true to mark the action handled.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
   private UGCAddBookFromBookCityActivity activity;

   SearchEditorActionListener(UGCAddBookFromBookCityActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      this.activity.search(true);
      return true;
   }
}
