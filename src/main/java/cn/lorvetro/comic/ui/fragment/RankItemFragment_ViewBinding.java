/*
 * Connects RankItemFragment's recyclerView field to the recycle_view_week view in the given
 * layout, and clears the field on unbind.
 */
package cn.lorvetro.comic.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lorvetro.comic.R;

/**
 * Binds RankItemFragment's list.
 */
public final class RankItemFragment_ViewBinding implements Unbinder {
  private RankItemFragment target;

  @UiThread
  public RankItemFragment_ViewBinding(RankItemFragment target, View source) {
    this.target = target;

    // Same id that WeekFragment binds. Throws at bind time if the view is missing or is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_week, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RankItemFragment target = this.target;
    // Unbinding twice throws. The reference is dropped so the fragment is not kept alive.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
