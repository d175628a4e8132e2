/*
 * Shows book-list search results in a pull-to-refresh list. search stores the keyword and asks
 * ApiClient for matching lists through a SearchApiCallback, which posts the result to the UI
 * thread. onSearchResult fills the adapter and uses showState to switch among the loading, list,
 * blank and empty states. A pull-to-refresh reruns search after a delay, and item taps go to
 * ListItemClickListener, which reads listView and adapter from this fragment.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark2.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.SearchBookListAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.List;

public class SearchListFragment extends Fragment {
    /**
     * Captured in onCreateView; onSearchResult reads searchCount from it as a SearchActivity.
     */
    Activity activity;
    SearchBookListAdapter adapter;
    ListView listView;
    View emptyView;
    private View loadingView;
    private PullToRefreshListView pullRefreshList;
    /**
     * Last searched keyword; a pull-to-refresh searches with it again.
     */
    String keyword;

    public static SearchListFragment newInstance() {
        return new SearchListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_book, container, false);
        this.loadingView = view.findViewById(R.id.pb_loading);
        this.emptyView = view.findViewById(R.id.search_other_empty_layout);
        this.adapter = new SearchBookListAdapter(inflater);
        this.pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
        this.pullRefreshList.setOnRefreshListener(new ListRefreshListener(this));
        this.listView = (ListView) this.pullRefreshList.i();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ListItemClickListener(this));
        this.activity = getActivity();
        return view;
    }

    // 0: loading, 1: list, 2: nothing shown, 3: empty result
    public final void showState(int state) {
        this.pullRefreshList.o();
        switch (state) {
            case 0:
                // 0 and 8 are View.VISIBLE and View.GONE, so each state shows at most one of the
                // three views.
                this.loadingView.setVisibility(0);
                this.emptyView.setVisibility(8);
                this.listView.setVisibility(8);
                return;
            case 1:
                this.loadingView.setVisibility(8);
                this.emptyView.setVisibility(8);
                this.listView.setVisibility(0);
                return;
            case 2:
                this.loadingView.setVisibility(8);
                this.emptyView.setVisibility(8);
                this.listView.setVisibility(8);
                return;
            case 3:
                this.loadingView.setVisibility(8);
                this.emptyView.setVisibility(0);
                this.listView.setVisibility(8);
                return;
            default:
                return;
        }
    }

    public final void search(String keyword) {
        this.keyword = keyword;
        ApiClient.init();
        // Results come back through the callback, not as a return value, so this method returns
        // before any view changes.
        ApiClient.getInstance().searchUgcBookLists(this.keyword, new SearchApiCallback(this));
    }

    // Shows the loaded book lists, or the empty or failed state.
    static void onSearchResult(SearchListFragment fragment, List list) {
        // A null list counts as a failure and gives the blank state plus a toast, while an empty
        // list shows the empty layout. Only a non-empty list is given to the adapter, counted and
        // shown: for three lists, the empty view is hidden, the adapter is filled and state 1 is
        // set.
        if (list != null) {
            // The adapter is updated only if it exists; an exception here is printed, and the list
            // state below is still set.
            if (fragment.adapter != null && list.size() > 0) {
                try {
                    fragment.emptyView.setVisibility(8);
                    fragment.adapter.setItems(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (list.size() > 0) {
                UserManager.updateSearchCount(fragment.getActivity(),
                        ((SearchActivity) fragment.activity).searchCount++);
                fragment.showState(1);
                return;
            }
            fragment.showState(3);
            return;
        }
        fragment.showState(2);
        ActivityStack.showToast(fragment.getActivity(), R.string.search_failed);
    }
}
