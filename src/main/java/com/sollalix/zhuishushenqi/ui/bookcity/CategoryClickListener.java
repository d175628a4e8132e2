/*
 * Opens the book category screen from the book city. It first builds an inside-link intent from
 * AppConstants.BOOK_CATEGORY, and if that constructor throws, it falls back to a web page at the
 * same address. Either intent is started from the fragment's activity.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;

final class CategoryClickListener
  implements View.OnClickListener
{
  private BookCityFragment fragment;

  CategoryClickListener(BookCityFragment bookCityFragment)
  {
    this.fragment = bookCityFragment;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent;
    try
    {
      // The link text is the "分类:" label prefix followed by the category address.
      intent = new InsideLinkIntent(this.fragment.activity, "分类:" + AppConstants.BOOK_CATEGORY);
    }
    catch (Exception e)
    {
      // Falls back to the web page when the inside link cannot be built.
      intent = H5BaseWebViewActivity.newIntent(this.fragment.activity, "分类", AppConstants.BOOK_CATEGORY);
    }
    this.fragment.activity.startActivity(intent);
  }
}
