/*
 * When tapped, gathers the ids of books already in the activity's new collection and keeps only
 * the selected shelf records whose book id is not among them. It then posts those ids as a
 * UgcAddBooksEvent on the shared bus and closes the screen.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.UgcAddBooksEvent;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.UGCNewCollection;

import java.util.ArrayList;
import java.util.Iterator;

final class AddBooksClickListener implements View.OnClickListener {
   private UGCAddBookFromShelfActivity activity;

   AddBooksClickListener(UGCAddBookFromShelfActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      UGCNewCollection collection = this.activity.getUGCNewCollection();
      // ArrayList.contains is a linear scan, so the check below costs collection size times
      // selection size.
      ArrayList existingIds = new ArrayList();
      Iterator iterator = collection.getBooks().iterator();

      while(iterator.hasNext()) {
         BookSummary summary = (BookSummary)iterator.next();
         existingIds.add(summary.getId());
      }

      ArrayList newIds = new ArrayList();

      for(int i = 0; i < this.activity.selectedRecords.size(); ++i) {
         String bookId = ((BookReadRecord)this.activity.selectedRecords.get(i)).getBookId();
         // Example: the collection holds A and B and the selection is B and C, so only C is sent.
         // Repeats within the selection itself are not filtered.
         if (!existingIds.contains(bookId)) {
            newIds.add(bookId);
         }
      }
       BusProvider.getInstance().post(new UgcAddBooksEvent(com.handmark2.pulltorefresh.library.internal.e.a(newIds, String.class).toArray(new String[0])));
      // The post happens before finish, so the event is sent even though the screen closes right
      // after.
      this.activity.finish();
   }
}
