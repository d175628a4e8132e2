/*
 * Handles the show-more control under the related books. After logging two tracking events it
 * opens RelateBookListActivity with the full RelateBookRoot, a fixed list title, the fragment's
 * recommend flag and its source info.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class RelateBooksMoreListener implements View.OnClickListener
{
  private RelateBooksFragment fragment;
  private RelateBookRoot root;

  RelateBooksMoreListener(RelateBooksFragment paramRelateBooksFragment, RelateBookRoot paramRelateBookRoot)
  {
    this.fragment = paramRelateBooksFragment;
    this.root = paramRelateBookRoot;
  }

  @Override
  public final void onClick(View paramView)
  {
    EventTracker.onNewBookInfo(this.fragment.getActivity(), "查看更多(猜你喜欢)");
    EventTracker.onBookInfoGuessYouLikeClick(this.fragment.getActivity(), "猜你喜欢查看更多点击量");
    // The fragment's sourceInfo must be set before a click, since it is read here.
    Intent localIntent = RelateBookListActivity.newIntent(this.fragment.getActivity(), this.root, "你可能会喜欢", this.fragment.isRecommend, this.fragment.sourceInfo.getSourceInfo());
    this.fragment.startActivity(localIntent);
  }
}
