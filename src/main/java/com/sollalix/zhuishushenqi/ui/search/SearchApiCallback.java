package com.sollalix.zhuishushenqi.ui.search;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

/**
 * Passes search results to the UI thread. Errors are ignored, so a failure leaves the view as it
 * was.
 */
final class SearchApiCallback implements ResultCallback {
    final SearchListFragment fragment;

    SearchApiCallback(SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {
        // getActivity() is assumed non-null, so a detached fragment would throw here.
        this.fragment.getActivity().runOnUiThread(new SearchResultRunnable(this, data));
    }

    @Override
    public final void onError(Object data) {
    }
}
