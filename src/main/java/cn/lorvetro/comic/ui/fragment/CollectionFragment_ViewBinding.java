/*
 * Binds CollectionFragment's list, empty-shelf layout and add button to views in its layout, and
 * releases them in unbind.
 */
package cn.lorvetro.comic.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lorvetro.comic.R;

public final class CollectionFragment_ViewBinding implements Unbinder {
  private CollectionFragment target;

  @UiThread
  public CollectionFragment_ViewBinding(CollectionFragment target, View source) {
    this.target = target;

    // Each view is required to be present with the stated type; the quoted text names the field
    // when a lookup fails.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.collection_recycler, "field 'recycler'", RecyclerView.class);
      target.bookShelfEmpty = Utils.findRequiredViewAsType(source, R.id.rl_bookshelf_empty, "field 'bookShelfEmpty'", RelativeLayout.class);
      target.toAddComic = Utils.findRequiredViewAsType(source, R.id.btnToAdd, "field 'toAddComic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectionFragment target = this.target;
    // Clearing target first makes any later unbind call throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
      target.bookShelfEmpty = null;
      target.toAddComic = null;
  }
}
