/*
 * Handles the two actions of the book info screen. The primary action first adds an off-shelf book
 * to the shelf. It then chooses among a monthly order, a package order, a reading dialog or a
 * plain download, based on the shelf record and the user flags. The secondary action opens a share
 * dialog whose choice goes to BookInfoActivity.shareBook.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.reader.Reader;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;

class BookInfoCallback
  implements BaseActivity.DualClickListener
{
  /**
   * Package-visible so that BookInfoChoiceListener and BookInfoReadDialogClick can reach the
   * activity.
   */
  final BookInfoActivity activity;
  
  BookInfoCallback(BookInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onPrimaryClick()
  {
    EventTracker.onNewBookInfo(this.activity, "");
    EventTracker.onCacheAllBookClick(this.activity, "");
    // Only a book that is not on the shelf, with both bookInfo and bookId set, gets a new read
    // record before the lookup below.
    if ((!this.activity.onShelf) && (this.activity.bookInfo != null) && (this.activity.bookId != null))
    {
      BookReadRecord.create(this.activity.bookInfo);
      com.handmark2.pulltorefresh.library.internal.e.b(this.activity, this.activity.bookId);
    }
    try
    {
      // If no shelf record is found, nothing further happens, and any exception in this block ends
      // the click silently.
      BookReadRecord record = BookReadRecord.getOnShelf(this.activity.bookId);
      if (record != null)
      {
        // The monthly branch is checked before the package branch. Both need a token and a reader
        // and do nothing else without them. For example, a last chapter index of 10 orders up to
        // 12 and downloads chapters 0 to 10.
        if ((UserManager.isVipEnabled()) && (this.activity.isMonthlyActive()) && (record.isAllowMonthly()))
        {
          String token = UserManager.getUser().getToken();
          Reader reader = ZSReaderSDK.get().getReader();
          if ((token != null) && (reader != null))
          {
            UserManager.orderMonthly(this.activity, token, record.getBookId(), record.getTocId(), 0, reader.getLastChapterIndex() + 2);
            this.activity.startDownload(0, reader.getLastChapterIndex(), reader, record.getBookId());
          }
          return;
        }
        if ((UserManager.isVipEnabled()) && (UserManager.isPacketEnabled(ZSReaderSDK.getApp())) && (!record.is_gg()))
        {
          String token = UserManager.getUser().getToken();
          Reader reader = ZSReaderSDK.get().getReader();
          if ((token != null) && (reader != null))
          {
            UserManager.orderPackage(this.activity, token, record.getBookId(), record.getTocId(), 0, reader.getLastChapterIndex() + 2);
            this.activity.startDownload(0, reader.getLastChapterIndex(), reader, record.getBookId());
          }
          return;
        }
        // Read mode 9 with VIP enabled, or an is_gg record, builds a dialog that is given a
        // BookInfoReadDialogClick, which calls startReading.
        if (((record.getReadMode() == 9) && (UserManager.isVipEnabled())) || (record.is_gg()))
        {
          ZSReaderSDK.isFromBookShelf = true;
          uk.me.lewisdeane.ldialogs.f dialogBuilder = new uk.me.lewisdeane.ldialogs.f(this.activity);
          dialogBuilder.d = "";
          dialogBuilder.e = "";
          dialogBuilder.a("", new BookInfoReadDialogClick(this)).b("", null).b();
          return;
        }
        if (!record.is_gg()) {
          BookInfoActivity.downloadBook(this.activity);
        }
      }
    }
    catch (Exception exception)
    {
    }
  }
  
  @Override
  public final void onSecondaryClick()
  {
    // Nothing happens when bookInfo is null.
    if (this.activity.bookInfo != null)
    {
      EventTracker.onNewBookInfo(this.activity, "");
      EventTracker.onBookInfoShareClick(this.activity, "");
      this.activity.bookInfo.getContentType();
      new BookShareDialog(this.activity, new BookInfoChoiceListener(this)).createDialog().show();
    }
  }
}
