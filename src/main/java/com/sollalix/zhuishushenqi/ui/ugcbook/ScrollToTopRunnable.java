/*
 * Runnable that moves the search result list back to its first row, skipped when the activity has
 * no result list.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

final class ScrollToTopRunnable implements Runnable {
   private UGCAddBookFromBookCityActivity.SearchTask holder;

   ScrollToTopRunnable(UGCAddBookFromBookCityActivity.SearchTask holder) {
      this.holder = holder;
   }

   @Override
   public final void run() {
      if (this.holder.activity.resultList != null) {
         this.holder.activity.resultList.setSelection(0);
      }

   }
}
