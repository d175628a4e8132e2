/*
 * Starts BookCityDragActivity, with no extras, from the book-city fragment's activity whenever the
 * attached view is tapped.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.content.Intent;
import android.view.View;

final class OpenDragClickListener
  implements View.OnClickListener
{
  private BookCityFragment fragment;

  OpenDragClickListener(BookCityFragment bookCityFragment)
  {
    this.fragment = bookCityFragment;
  }

  @Override
  public final void onClick(View view)
  {
    // An explicit intent, and no result is awaited.
    Intent intent = new Intent(this.fragment.activity, BookCityDragActivity.class);
    this.fragment.activity.startActivity(intent);
  }
}
