/*
 * Handles a tap on a related-book row: it logs tracking events, chooses an open type, and starts
 * BookInfoActivity from the fragment for the tapped book's id.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.util.EventTracker;

import java.util.List;

final class RelateBookItemListener implements AdapterView.OnItemClickListener
{
  private RelateBooksFragment fragment;
  private List items;

  RelateBookItemListener(RelateBooksFragment paramRelateBooksFragment, List paramList)
  {
    this.fragment = paramRelateBooksFragment;
    this.items = paramList;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterview, View view, int position, long paramLong)
  {
    EventTracker.onNewBookInfo(this.fragment.getActivity(), "");
    EventTracker.onBookInfoGuessYouLikeClick(this.fragment.getActivity(), "");
    // Open type is 3 when the fragment is in recommend mode and the tapped item is not null,
    // otherwise 1. Both branches send the same analytics event.
    int openType = 1;
    if ((this.fragment.isRecommend) && (this.items.get(position) != null))
    {
      MobclickAgent.onEvent(this.fragment.getActivity(), "book_info_recommend_click", "");
      openType = 3;
    }else{
      MobclickAgent.onEvent(this.fragment.getActivity(), "book_info_recommend_click", "");
    }
      // items must hold BookSummary objects in adapter order, since position indexes the list
      // directly.
      Intent localIntent = BookInfoActivity.newIntentWithOpenType(this.fragment.getActivity(), ((BookSummary)this.items.get(position)).getId(), openType);
      this.fragment.startActivity(localIntent);
    }
}
