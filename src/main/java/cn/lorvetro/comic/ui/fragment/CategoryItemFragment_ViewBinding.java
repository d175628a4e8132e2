/*
 * Connects CategoryItemFragment's recyclerView field to the category_sub_recycler view in the
 * given layout, and clears the field again on unbind.
 */
package cn.lorvetro.comic.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lorvetro.comic.R;

/**
 * Binds CategoryItemFragment's list.
 */
public final class CategoryItemFragment_ViewBinding implements Unbinder {
  private CategoryItemFragment target;

  @UiThread
  public CategoryItemFragment_ViewBinding(CategoryItemFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView, so a broken
    // layout fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.category_sub_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryItemFragment target = this.target;
    // A second unbind is an error. target is cleared so this object no longer keeps the fragment
    // alive.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
