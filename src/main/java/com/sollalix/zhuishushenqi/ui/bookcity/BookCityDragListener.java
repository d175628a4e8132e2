/*
 * Handles a drop in a DragSortListView by moving one entry in the DAO's full book-city list and
 * rewriting every entry's BookCity_Order column. The move applies only when both entries are
 * editable and the positions differ, and it ends by setting the drag activity's refreshed flag.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.content.ContentValues;

import com.mobeta.android.dslv.DragSortListView;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityDao;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.sqlite.DatabaseManager;

import java.util.ArrayList;

final class BookCityDragListener
  implements DragSortListView.h
{
  private BookCityDragActivity dragActivity;

  BookCityDragListener(BookCityDragActivity activity)
  {
    this.dragActivity = activity;
  }

  @Override
  public final void a(int from, int to)
  {
    ArrayList<BookCityInfo> list = BookCityDao.getInstance().getAll();
    BookCityInfo fromInfo = list.get(from);
    BookCityInfo toInfo = list.get(to);
    // Both positions index the getAll list, so they must be within its size. A drop onto a
    // non-editable entry or onto itself changes nothing. Example: moving 2 to 0 removes item 2,
    // then inserts it at index 0.
    if ((fromInfo.getCan_Edit() == 1) && (toInfo.getCan_Edit() == 1) && (from != to))
    {
      this.dragActivity.removeItem(list, from);
      this.dragActivity.insertItem(list, fromInfo, to);
      // Store the new 1-based order of every entry.
      int i = 0;
      // i is incremented after the id is read and before the put, so entries A, B, C are stored as
      // orders 1, 2, 3. Each row is updated on its own, keyed by its BookCity_Id.
      while (i < list.size())
      {
        BookCityDao.getInstance();
        String bookCityId = list.get(i).getBookCity_Id();
        i++;
        ContentValues values = new ContentValues();
        values.put("BookCity_Order", Integer.valueOf(i));
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        String[] whereArgs = new String[1];
        whereArgs[0] = bookCityId;
        databaseManager.update("BookCityInfo", values, "BookCity_Id=?", whereArgs);
      }
      this.dragActivity.refreshed = true;
    }
  }
}
