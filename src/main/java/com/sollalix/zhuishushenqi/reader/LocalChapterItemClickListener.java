/*
 * Opens the reader for a tapped local chapter entry. It passes the activity's book id and title
 * and the entry's toc id to ReaderActivity.createIntent, then starts that intent.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.TocDownloadSummary;

final class LocalChapterItemClickListener
  implements AdapterView.OnItemClickListener
{
  private LocalChapterListActivity activity;

  LocalChapterItemClickListener(LocalChapterListActivity paramLocalChapterListActivity)
  {
    this.activity = paramLocalChapterListActivity;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // List positions count header rows. Subtracting the header count gives the adapter index: with
    // one header, a tap at position 3 opens item 2. Taps on a header give a negative index and are
    // ignored.
    int i = paramInt - this.activity.listView.getHeaderViewsCount();
    if (i >= 0)
    {
      TocDownloadSummary localTocDownloadSummary = (TocDownloadSummary)this.activity.adapter.getItem(i);
      Intent localIntent = ReaderActivity.createIntent(this.activity, this.activity.bookId, this.activity.bookTitle, localTocDownloadSummary.getTocId(), null, true, false, false, false, false, null);
      this.activity.startActivity(localIntent);
    }
  }
}
