/*
 * Receives book-list search results from the API client and passes them, with this callback, to
 * SearchResultRunnable on the UI thread. onError does nothing, so a failed request leaves the
 * fragment's views as they were.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.app.Activity;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class SearchApiCallback implements ResultCallback {
    final SearchListFragment fragment;

    SearchApiCallback(SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {
        // A detached fragment has no activity, so the result is dropped.
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new SearchResultRunnable(this, data));
    }

    @Override
    public final void onError(Object data) {
    }
}
