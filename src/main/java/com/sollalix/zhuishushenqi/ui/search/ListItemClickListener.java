/*
 * Opens a book list from the book-list search results in the web view screen. The tapped row is
 * mapped to an adapter item, and a detail URL is built from the H5 base URL and the list id plus
 * timestamp, platform, version and clientId parameters. The id is also passed as the "booklist_id"
 * extra, and any exception is caught and printed.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.SearchListModel;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.EventTracker;

import java.net.URLDecoder;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    private SearchListFragment fragment;

    ListItemClickListener(SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Header rows are subtracted first; with two headers, a tap at position 2 reads item
            // 0, and header taps fall outside the range check.
            int pos = position - this.fragment.listView.getHeaderViewsCount();
            if (pos >= 0 && pos < this.fragment.adapter.getCount()) {
                SearchListModel.BookList bookList = (SearchListModel.BookList) this.fragment.adapter.getItem(pos);
                if (bookList != null) {
                    String bookListUrl = EventTracker.getH5BaseUrl() + "/booklist/" + bookList
                            .get_id();
                    // Chooses the separator for the added parameters: "&" if the URL already has a
                    // query, otherwise "?". For id abc and a base with no query, the URL ends in
                    // /booklist/abc?t=<millis>&platform=android&version=4&clientId=<id>. The URL
                    // is decoded before the parameters are appended.
                    if (bookListUrl.contains("?")) {
                        bookListUrl = URLDecoder.decode(bookListUrl) + "&t=" +
                                System.currentTimeMillis() + "&platform=android" + "&version=4" +
                                "&clientId=" + AppConstants.clientId;
                    } else {
                        bookListUrl = URLDecoder.decode(bookListUrl) + "?t=" + System
                                .currentTimeMillis() + "&platform=android" + "&version=4" + "&clientId="
                                + AppConstants.clientId;
                    }
                    Intent intent = H5BaseWebViewActivity.newIntent(this.fragment.getActivity(),
                            "书单详情", bookListUrl);
                    intent.putExtra("booklist_id", bookList.get_id());
                    this.fragment.startActivity(intent);
                    // Recorded only after startActivity returns, so a launch that throws records
                    // nothing.
                    EventTracker.onNewSearchClick(this.fragment.getActivity(), "搜索结果书单点击量");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
