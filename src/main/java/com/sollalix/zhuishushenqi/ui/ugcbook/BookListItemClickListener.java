/*
 * Opens the book info screen for a tapped row of the booklist detail list, after logging a click
 * event. The position is shifted by the header count to index the adapter, and rows whose
 * container or book is null are ignored.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.UGCBookDetail;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class BookListItemClickListener implements AdapterView.OnItemClickListener {
   private UGCDetailActivity activity;

   BookListItemClickListener(UGCDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      EventTracker.onBooklistRelevantClick(this.activity, "");
      // Headers take list positions too: with one header, tapping position 3 reads adapter item 2,
      // and tapping the header gives -1, which the range check rejects.
      position -= this.activity.listView.getHeaderViewsCount();
      if (position >= 0 && position < this.activity.adapter.getCount()) {
          UGCBookDetail.UGCBookContainer container;
         if ((container = (UGCBookDetail.UGCBookContainer)this.activity.adapter.getItem(position)) != null && container.getBook() != null) {
            Intent intent = new Intent(this.activity, BookInfoActivity.class);
            intent.putExtra("book_id", container.getBook().get_id());
            intent.putExtra("fromBooklistDetail", true);
            // The recommend extra is added only when the detail screen has fromRecommend set;
            // otherwise it is absent.
            if (this.activity.fromRecommend) {
               intent.putExtra("isFromBookInfoRecommend", true);
            }

            this.activity.startActivity(intent);
         }
      }

   }
}
