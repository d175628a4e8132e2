/*
 * Walks every reading record and skips the books that still have a live download task. For the
 * other books it rewrites the stored status of stale downloads, so the shelf and the download
 * records agree after a restart.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.db.BookDlRecord;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.List;

/**
 * Startup work of the home screen, run on a pool thread: a book download that was waiting (1) or
 * running (2) when the process last ended has no task any more, so its record is marked paused (3)
 * and the shelf offers to resume it instead of showing a progress that never moves.
 */
final class InitRunnable
  implements Runnable
{
  private HomeActivity activity;

  InitRunnable(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  @Override
  public final void run()
  {
    try
    {
      List<BookReadRecord> records = BookReadRecord.getAll();
      // With no records there is nothing to reset.
      if (records == null)
        return;
      for (BookReadRecord record : records)
      {
        String bookId = record.getBookId();
        // A null id cannot be looked up. A book with a live task keeps its status because its
        // download really is running.
        if ((bookId == null) || (UserManager.hasDownloadTask(bookId)))
          continue;
        BookDlRecord dlRecord = BookDlRecord.get(bookId);
        // For example, status 2 with no task becomes 3 and is saved. Status 3 or any other value
        // is left alone, and so is a book with no download record.
        if ((dlRecord != null) && ((dlRecord.getStatus() == 1) || (dlRecord.getStatus() == 2)))
        {
          dlRecord.setStatus(3);
          dlRecord.save();
        }
      }
    }
    catch (Exception localException)
    {
      // Any failure ends the walk: records already saved stay changed and the rest keep their old
      // status.
      localException.printStackTrace();
    }
  }
}
