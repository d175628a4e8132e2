/*
 * Search-edit callback that switches the activity into prompt mode and reruns the suggestion
 * adapter's filter.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.widget.SearchEditText;

import java.util.Calendar;

final class BookSearchCallback implements SearchEditText.SearchEditCallback {
   private UGCAddBookFromBookCityActivity.SearchPromptAdapter bookFilter;
   private UGCAddBookFromBookCityActivity activity;

   BookSearchCallback(UGCAddBookFromBookCityActivity activity, UGCAddBookFromBookCityActivity.SearchPromptAdapter bookFilter) {
      this.activity = activity;
      this.bookFilter = bookFilter;
   }

   @Override
   public final void onSearchEdit() {
      // Set before filtering starts, so the flag is already true when the filter runs.
      activity.promptEnabled = true;
      // the current time gives a fresh constraint so the filter runs again
      String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
      // The typed text is not passed to the filter, so the adapter cannot take the keyword from
      // this constraint.
      this.bookFilter.getFilter().filter(timestamp);
   }
}
