/*
 * Binds the views of an UpdateFragment layout to the fragment's fields and later clears them. The
 * constructor looks up each view by id under the given root view and assigns it straight into the
 * fragment. unbind then nulls those same fields and drops the fragment reference, so each binding
 * can be unbound only once.
 */
package cn.lorvetro.comic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lorvetro.comic.R;

public class UpdateFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null value here means the bindings are
   * already cleared.
   */
  private UpdateFragment target;

  @UiThread
  public UpdateFragment_ViewBinding(UpdateFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type; the
    // quoted text names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.net_error_layout = Utils.findRequiredViewAsType(source, cn.feisu1229.erciyuanmanhkong.R.id.net_error_layout, "field 'net_error_layout'", RelativeLayout.class);
    target.set_net = Utils.findRequiredViewAsType(source, cn.feisu1229.erciyuanmanhkong.R.id.set_net, "field 'set_net'", TextView.class);
    target.net_refresh = Utils.findRequiredViewAsType(source, cn.feisu1229.erciyuanmanhkong.R.id.net_refresh, "field 'net_refresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFragment target = this.target;
    // A second call to unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.net_error_layout = null;
    target.set_net = null;
    target.net_refresh = null;
  }
}
