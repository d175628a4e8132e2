/*
 * Toggles one book-city entry between enabled and disabled when its check view is tapped, writing
 * the new state through BookCityDao and swapping the check icon. Either branch ends by setting the
 * drag activity's refreshed flag.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.view.View;
import android.widget.ImageView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityDao;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;

final class BookCityCheckListener
  implements View.OnClickListener
{
  private BookCityDragActivity.DragItemAdapter adapterListener;
  private BookCityInfo info;
  private ImageView checkBox;

  BookCityCheckListener(BookCityDragActivity.DragItemAdapter adapter, BookCityInfo bookCityInfo, ImageView checkView)
  {
    this.adapterListener = adapter;
    this.info = bookCityInfo;
    this.checkBox = checkView;
  }

  @Override
  public final void onClick(View view)
  {
    // The stored state decides the direction: an entry the DAO reports as enabled is written as
    // state 0 and shown with the true icon, and any other entry falls through to state 1 and the
    // false icon.
    if (BookCityDao.getInstance().isEnabled(this.info.getBookCity_Id()))
    {
      this.checkBox.setImageResource(R.drawable.ic_check_button_true);
      BookCityDao.getInstance().updateState(this.info.getBookCity_Id(), 0);
      this.adapterListener.dragActivity.refreshed = true;
      return;
    }
    this.checkBox.setImageResource(R.drawable.ic_check_button_false);
    BookCityDao.getInstance().updateState(this.info.getBookCity_Id(), 1);
    this.adapterListener.dragActivity.refreshed = true;
  }
}
