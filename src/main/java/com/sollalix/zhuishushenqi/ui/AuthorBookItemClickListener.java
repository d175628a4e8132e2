/*
 * Opens the book detail screen for a tapped row in the author's book list. It also records a click
 * event and passes on a flag that says whether the list was reached from search or from a book's
 * info page.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class AuthorBookItemClickListener
  implements AdapterView.OnItemClickListener
{
  private AuthorBooksActivity activity;

  AuthorBookItemClickListener(AuthorBooksActivity paramAuthorBooksActivity)
  {
    this.activity = paramAuthorBooksActivity;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // List positions include header rows, so they are shifted into adapter indexes. With one
    // header, tapping position 3 gives index 2. A tap on the header gives a negative index and is
    // ignored, and so is any index at or past the adapter count.
    int i = paramInt - this.activity.listView.getHeaderViewsCount();
    if ((i >= 0) && (i < this.activity.adapter.getCount()))
    {
      BookSummary localBookSummary = (BookSummary)this.activity.adapter.getItem(i);
      if (localBookSummary != null)
      {
        Intent localIntent = BookInfoActivity.newIntent(this.activity, localBookSummary.getId());
        // Exactly one source flag is forwarded. A search origin takes priority, and otherwise the
        // fromBookinfo value is passed even when it is false.
        if (this.activity.fromSearch)
        {
          EventTracker.onAuthorRelevant(this.activity, "作者作品列表页点击量");
          localIntent.putExtra("fromInput", this.activity.fromSearch);
        }
        else
        {
          EventTracker.onBookInfoAuthorClick(this.activity, "作者作品列表点击量");
          localIntent.putExtra("fromBookinfo", this.activity.fromBookinfo);
        }
        this.activity.startActivity(localIntent);
      }
    }
  }
}
