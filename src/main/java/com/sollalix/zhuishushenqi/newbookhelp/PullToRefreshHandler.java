/*
 * Connects the index screen's pull-to-refresh layout to the event bus. Starting a refresh posts
 * BookHelpFirstPageRefreshEvent, and a pull is allowed only when the pager manager permits it.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.event.BookHelpFirstPageRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class PullToRefreshHandler implements PtrHandler {
    private BookHelpIndexActivity activity;

    PullToRefreshHandler(BookHelpIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        BusProvider.getInstance().post(new BookHelpFirstPageRefreshEvent());
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        // Both checks must pass: the pager manager must allow refresh, and the library must find
        // that the content cannot scroll further up. Otherwise false blocks the pull.
        if (this.activity.pagerManager.canPullToRefresh()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view2);
        }
        return false;
    }
}
