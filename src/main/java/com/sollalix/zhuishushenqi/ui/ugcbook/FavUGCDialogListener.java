/*
 * Dialog button handler that, given a logged-in account, shows the fragment's refresh spinner and
 * starts an UnfavoriteTask with the account token and the book id.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class FavUGCDialogListener implements DialogInterface.OnClickListener {
    private UGCBookListRoot.UGCBook book;
    private FavUGCListFragment fragment;

    FavUGCDialogListener(FavUGCListFragment fragment, UGCBookListRoot.UGCBook book) {
        this.fragment = fragment;
        this.book = book;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.getActivity();
        Account account;
        // With no account from verifyAndGetAccount the dialog click does nothing.
        if ((account = BaseActivity.verifyAndGetAccount()) != null) {
            fragment.pullListView2.setRefreshing();
            // Argument order is token first, then book id, passed to the task as one String array.
            fragment.new UnfavoriteTask(fragment.getActivity()).start(new String[]{account.getToken(), book.get_id()});
        }

    }
}
