/*
 * Counts the books on the shelf from the read-record store and builds on BookShelfLoader with the
 * context it is given.
 */
package com.sollalix.zhuishushenqi.util.shelf;

import android.content.Context;

import com.sollalix.zhuishushenqi.db.BookReadRecord;

import java.util.List;

/**
 * The home shelf's view of the shelf: the entries it shows and how many books there are.
 */
public class ShelfManager extends BookShelfLoader
{
  public ShelfManager(Context paramContext)
  {
    super(paramContext);
  }

  /** The number of books on the shelf, the fed ones included. */
  public int getCount()
  {
    // A null list from the store is taken as an empty shelf, so the count is 0 and no exception is
    // thrown.
    List<BookReadRecord> records = BookReadRecord.getAllNotDeleted();
    return records == null ? 0 : records.size();
  }
}
