/*
 * Turns stored reading records into shelf entries in two passes. First, pinned records that are
 * not being fed become one book entry each, optionally re-sorted with UpdateOrder. Then all
 * non-deleted records are scanned to count the fed books and OR their fat flags into a single
 * FeedEntry, which is appended last. The sort preference is read only when a context is present;
 * otherwise the stored order stands.
 */
package com.sollalix.zhuishushenqi.util.shelf;

import android.content.Context;

import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookFeed;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Builds the shelf: one entry (type 0) per book on the shelf that is not being fed, pinned books
 * first, then in the order chosen on the "my" page under "key_shelf_sort" (0 = latest update of
 * the book, 1 = latest reading, the default); then, while any book is being fed, one entry (type 1)
 * that leads to the feed area, marked "fat" once a fed book has gathered enough chapters.
 */
public class BookShelfLoader
{
  /** The "key_shelf_sort" value that orders by the book's last update. */
  static final int SORT_BY_UPDATE = 0;

  /**
   * May be null; the loader then skips the preference and keeps the stored order.
   */
  protected final Context context;

  public BookShelfLoader(Context paramContext)
  {
    this.context = paramContext;
  }

  /** The shelf as the host sees it: the same list the home shelf shows. */
  public List<BookShelf> load()
  {
    return getBookShelves();
  }

  /** A new list of the shelf's entries, which the caller may change. */
  public List<BookShelf> getBookShelves()
  {
    List<BookReadRecord> records = BookReadRecord.getAllWithTopNoFeed();
    List<BookShelf> shelves = new ArrayList<BookShelf>();
    // A null record list ends here, so no feed entry is added even if books are being fed.
    if (records == null)
      return shelves;
    // Copied so that sorting never reorders the list BookReadRecord returned.
    records = new ArrayList<BookReadRecord>(records);
    // The default 1 means any value but 0 leaves the stored order untouched.
    if ((this.context != null) && (SharedPreferencesUtil.get(this.context, "key_shelf_sort", 1) == SORT_BY_UPDATE))
      Collections.sort(records, new UpdateOrder());
    for (BookReadRecord record : records)
    {
      BookShelf shelf = new BookShelf();
      shelf.setType(0);
      shelf.setBookRecord(record);
      shelves.add(shelf);
    }
    int feeding = 0;
    boolean fat = false;
    // Counted over every non-deleted record, since fed books are absent from the shelf list.
    List<BookReadRecord> all = BookReadRecord.getAllNotDeleted();
    if (all != null)
    {
      for (BookReadRecord record : all)
      {
        if (record.isFeeding())
        {
          feeding++;
          // For example, three fed books with one of them fat give the title 养肥区(3) and fat true.
          fat |= record.isFeedFat();
        }
      }
    }
    if (feeding > 0)
    {
      BookShelf feed = new BookShelf();
      feed.setType(1);
      feed.setBookFeed(new FeedEntry("养肥区(" + feeding + ")", fat));
      shelves.add(feed);
    }
    return shelves;
  }

  /** The feed area's entry on the shelf: its title and whether a fed book is ready to read. */
  static final class FeedEntry extends BookFeed
  {
    private final String title;
    private final boolean fat;

    FeedEntry(String title, boolean fat)
    {
      this.title = title;
      this.fat = fat;
    }

    @Override
    public String getTitle()
    {
      return this.title;
    }

    @Override
    public boolean isFat()
    {
      return this.fat;
    }
  }

  /** Pinned books first, then the most recently updated; books without a date last. */
  static final class UpdateOrder implements Comparator<BookReadRecord>
  {
    @Override
    public int compare(BookReadRecord left, BookReadRecord right)
    {
      if (left.isTop() != right.isTop())
        return left.isTop() ? -1 : 1;
      Date a = left.getUpdated();
      Date b = right.getUpdated();
      // Missing dates sort last: null against a date returns 1, and two nulls tie.
      if (a == null)
        return b == null ? 0 : 1;
      if (b == null)
        return -1;
      // The arguments are reversed so the newer date comes first.
      return b.compareTo(a);
    }
  }
}
