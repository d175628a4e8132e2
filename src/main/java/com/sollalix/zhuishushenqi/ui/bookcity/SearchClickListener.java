/*
 * Opens the search screen from the book city, first recording a search-entrance tracking event
 * that is tagged with the book-city source text.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.search.SearchActivity;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class SearchClickListener
  implements View.OnClickListener
{
  private BookCityFragment fragment;

  SearchClickListener(BookCityFragment bookCityFragment)
  {
    this.fragment = bookCityFragment;
  }

  @Override
  public final void onClick(View view)
  {
    EventTracker.onSearchEntranceClick(this.fragment.activity, "从书城点击进入");
    this.fragment.startActivity(SearchActivity.newIntent(this.fragment.getActivity()));
  }
}
