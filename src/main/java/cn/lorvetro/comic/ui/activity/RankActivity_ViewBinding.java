/*
 * Finds the sixteen views RankActivity uses under a root view, casts each to its field type and
 * assigns it, then nulls every one of those fields on unbind. Passing only the activity uses its
 * window's decor view as the root, so the layout must already be inflated. A missing view or one
 * of the wrong type makes the lookup throw with the field name in its message.
 */
package cn.lorvetro.comic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.feisu1229.erciyuanmanhkong.R;
import cn.lorvetro.comic.view.MyToolBar;

/**
 * Binds the rank screen's views. The toolbar and network-error views use this file's imported R;
 * the tag container, pager and ten rank boxes use cn.lorvetro.comic.R. The ids have to resolve in the
 * package each line names.
 */
public class RankActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null means the bindings are already cleared.
   */
  private RankActivity target;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    // Delegates with the decor view, whose subtree contains the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(RankActivity target, View source) {
    this.target = target;

    target.myToolBar = Utils.findRequiredViewAsType(source, R.id.myToolBar, "field 'myToolBar'", MyToolBar.class);
    target.tag_container = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.ll_tag_container, "field 'tag_container'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The ten boxes are bound one by one; RankActivity then adds them to its list in this same
    // rank0-to-rank9 order.
    target.rank0 = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.rank0, "field 'rank0'", CheckBox.class);
    target.rank1 = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.rank1, "field 'rank1'", CheckBox.class);
    target.rank2 = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.rank2, "field 'rank2'", CheckBox.class);
    target.rank3 = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.rank3, "field 'rank3'", CheckBox.class);
    target.rank4 = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.rank4, "field 'rank4'", CheckBox.class);
    target.rank5 = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.rank5, "field 'rank5'", CheckBox.class);
    target.rank6 = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.rank6, "field 'rank6'", CheckBox.class);
    target.rank7 = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.rank7, "field 'rank7'", CheckBox.class);
    target.rank8 = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.rank8, "field 'rank8'", CheckBox.class);
    target.rank9 = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.rank9, "field 'rank9'", CheckBox.class);
    target.net_error_layout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'net_error_layout'", RelativeLayout.class);
    target.set_net = Utils.findRequiredViewAsType(source, R.id.set_net, "field 'set_net'", TextView.class);
    target.net_refresh = Utils.findRequiredViewAsType(source, R.id.net_refresh, "field 'net_refresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    // A second unbind() throws here rather than succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to the views.
    target.myToolBar = null;
    target.tag_container = null;
    target.viewPager = null;
    target.rank0 = null;
    target.rank1 = null;
    target.rank2 = null;
    target.rank3 = null;
    target.rank4 = null;
    target.rank5 = null;
    target.rank6 = null;
    target.rank7 = null;
    target.rank8 = null;
    target.rank9 = null;
    target.net_error_layout = null;
    target.set_net = null;
    target.net_refresh = null;
  }
}
