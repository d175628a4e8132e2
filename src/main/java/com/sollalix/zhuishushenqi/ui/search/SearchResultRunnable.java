/*
 * Hands a search answer, either a SearchListModel or a bare List, to
 * SearchListFragment.onSearchResult, reducing both forms to one list.
 */
package com.sollalix.zhuishushenqi.ui.search;

import com.sollalix.zhuishushenqi.model.SearchListModel;

import java.util.List;

/**
 * Shows a book-list search result on the UI thread: the lists of the answer, or the failed state
 * when the answer carried none.
 */
final class SearchResultRunnable
  implements Runnable
{
  private SearchApiCallback callback;
  private Object data;

  SearchResultRunnable(SearchApiCallback callback, Object data)
  {
    this.callback = callback;
    this.data = data;
  }

  @Override
  public final void run()
  {
    // A fragment no longer attached to an activity gets no result.
    if (this.callback.fragment.getActivity() == null)
      return;
    List list = null;
    if (this.data instanceof SearchListModel)
      list = ((SearchListModel)this.data).getBookLists();
    else if (this.data instanceof List)
      list = (List)this.data;
    // Data of any other type reaches the fragment as a null list.
    SearchListFragment.onSearchResult(this.callback.fragment, list);
  }
}
