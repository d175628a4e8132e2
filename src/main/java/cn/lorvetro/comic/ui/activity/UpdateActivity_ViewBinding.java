/*
 * Binds UpdateActivity's six annotated views by id into its package-visible fields, and nulls them
 * again in unbind. The one-argument constructor searches from the window's decor view, so the
 * activity's layout must already be set. Unbind can succeed only once per instance.
 */
package cn.lorvetro.comic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.feisu1229.erciyuanmanhkong.R;
import cn.lorvetro.comic.view.MyToolBar;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
    this.target = target;

    // The ids come from two different R classes. Each lookup throws if its id is absent from the
    // inflated layout or the view has the wrong class.
    target.myToolBar = Utils.findRequiredViewAsType(source, R.id.myToolBar, "field 'myToolBar'", MyToolBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.net_error_layout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'net_error_layout'", RelativeLayout.class);
    target.set_net = Utils.findRequiredViewAsType(source, R.id.set_net, "field 'set_net'", TextView.class);
    target.net_refresh = Utils.findRequiredViewAsType(source, R.id.net_refresh, "field 'net_refresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateActivity target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.net_error_layout = null;
    target.set_net = null;
    target.net_refresh = null;
  }
}
