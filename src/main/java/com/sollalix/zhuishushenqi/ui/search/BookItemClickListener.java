/*
 * Handles a tap on a book search result. It first records tracking events chosen by the fragment's
 * source flags. It then maps the tapped row to an adapter index and either opens the book detail
 * screen, with extras that mirror those flags, or shows a PromLinkDialog when the summary has a
 * promotion link. A final tracking event follows, and any exception in the sequence is caught and
 * printed instead of propagating.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.widget.PromLinkDialog;

final class BookItemClickListener implements AdapterView.OnItemClickListener {
    private SearchBookFragment fragment;

    BookItemClickListener(SearchBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Each flag is checked on its own, so one tap can fire several events; the
            // h5JumpSearch if/else always records exactly one of its two labels.
            if (this.fragment.fromRecommend) {
                EventTracker.onNewSearchClick(this.fragment.getActivity(), "热门推荐列表页");
            }
            if (this.fragment.fromHotWord) {
                EventTracker.onSearchHotWord(this.fragment.getActivity(),
                        "热词进入列表页点击后开始阅读量");
                EventTracker.onNewSearchClick(this.fragment.getActivity(), "热词结果列表页");
            }
            if (this.fragment.monthSearch) {
                EventTracker.onNewSearchClick(this.fragment.getActivity(), "搜索包月有结果列表页");
            }
            if (this.fragment.h5JumpSearch) {
                EventTracker.onNewSearchClick(this.fragment.getActivity(), "包月专区搜索有结果列表页");
            } else {
                EventTracker.onNewSearchClick(this.fragment.getActivity(), "搜索全部有结果列表页");
            }
            // ListView positions include header rows, so those are subtracted first. With one
            // header, a tap at position 3 reads adapter item 2, and a tap on the header gives -1,
            // which is skipped.
            int pos = position - this.fragment.listView.getHeaderViewsCount();
            if (pos >= 0 && pos < this.fragment.adapter.getCount()) {
                BookSummary summary = this.fragment.adapter.getSummary(pos);
                if (summary != null) {
                    // A summary with a promotion link shows the dialog instead of the detail
                    // screen, so none of the extras below are set on that path.
                    if (summary.getPromLink() == null) {
                        Intent intent = BookInfoActivity.newIntent(this.fragment.getActivity(),
                                summary.getId());
                        intent.putExtra("from_search_to_bookdetail", true);
                        if (this.fragment.fromRecommend) {
                            intent.putExtra("whereClick", "recommend");
                        }
                        if (this.fragment.fromHotWord) {
                            intent.putExtra("whereClick1", "hotsearch");
                        }
                        if (this.fragment.monthSearch) {
                            intent.putExtra("whereClick2", "monthlysearch");
                            EventTracker.onNewSearchClick(this.fragment.getActivity(), "搜索结果VIP书籍点击量");
                        }
                        if (this.fragment.fromNormalPost) {
                            intent.putExtra("isFromNormalPost", true);
                        }
                        if (this.fragment.h5JumpSearch) {
                            intent.putExtra("whereClick3", "h5search");
                        } else {
                            intent.putExtra("whereClick4", "allsearch");
                        }
                        this.fragment.startActivity(intent);
                    } else {
                        new PromLinkDialog(this.fragment.getActivity(), summary.getPromLink()).show();
                    }
                }
            }
            // Reached on every tap that does not throw, including header taps and null summaries.
            EventTracker.onNewSearchClick(this.fragment.getActivity(), "搜索结果点击量");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
