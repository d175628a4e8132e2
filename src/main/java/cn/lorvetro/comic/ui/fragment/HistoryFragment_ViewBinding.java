/*
 * Binds HistoryFragment's list and empty-state layout to views in its layout, and releases both in
 * unbind.
 */
package cn.lorvetro.comic.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lorvetro.comic.R;

public final class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'recycler'", RecyclerView.class);
    // Like the list, the empty-state layout must exist in source as a RelativeLayout.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // target is nulled before the fields, so repeated unbinding is reported with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.emptyView = null;
  }
}
