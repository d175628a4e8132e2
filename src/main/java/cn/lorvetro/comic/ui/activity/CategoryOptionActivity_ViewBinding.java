/*
 * Binds a CategoryOptionActivity's toolbar, recycler view and network-error views by finding each
 * id under a root view, casting it to the field's type and assigning it, and sets those fields
 * back to null on unbind. The one-argument constructor uses the window's decor view as the root,
 * so the layout must already be inflated, or the required lookups throw.
 */
package cn.lorvetro.comic.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.view.MyToolBar;

public final class CategoryOptionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind(); null means the bindings are already
   * cleared, so a second unbind() throws.
   */
  private CategoryOptionActivity target;

  @UiThread
  public CategoryOptionActivity_ViewBinding(CategoryOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryOptionActivity_ViewBinding(CategoryOptionActivity target, View source) {
    this.target = target;

    // The toolbar and list ids resolve in the imported cn.lorvetro.comic.R, while the three
    // network-error ids below resolve in the other R package named on their lines.
    target.myToolBar = Utils.findRequiredViewAsType(source, R.id.myToolBarCategory, "field 'myToolBar'", MyToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_category, "field 'recyclerView'", RecyclerView.class);
    target.net_error_layout = Utils.findRequiredViewAsType(source, cn.feisu1229.erciyuanmanhkong.R.id.net_error_layout, "field 'net_error_layout'", RelativeLayout.class);
    target.set_net = Utils.findRequiredViewAsType(source, cn.feisu1229.erciyuanmanhkong.R.id.set_net, "field 'set_net'", TextView.class);
    target.net_refresh = Utils.findRequiredViewAsType(source, cn.feisu1229.erciyuanmanhkong.R.id.net_refresh, "field 'net_refresh'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind() stops at the check above.
    this.target = null;

    target.myToolBar = null;
    target.recyclerView = null;
    target.net_error_layout = null;
    target.set_net = null;
    target.net_refresh = null;
  }
}
