/*
 * Binds ten views of the book store fragment into its fields: a banner, a recycler list, a
 * refreshable scroll view, three entry layouts, an indicator image, and a network error layout
 * with its two text buttons. No click listeners are set here, so unbind only nulls the fields. A
 * second unbind throws.
 */
package cn.lorvetro.comic.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.view.RefreshScrollView;

import com.youth.banner.Banner;

public final class BookStoreFragment_ViewBinding implements Unbinder {
  private BookStoreFragment target;

  @UiThread
  public BookStoreFragment_ViewBinding(BookStoreFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the given class. Fields bound
    // before a failing line stay set.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.B_banner, "field 'mBanner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshScrollView'", RefreshScrollView.class);
    target.update = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'update'", LinearLayout.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'rank'", LinearLayout.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'category'", LinearLayout.class);
    target.iv_bottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);
    // The three error-screen views use ids from a different R class than the lines above, and the
    // field net_error does not share its id's name.
    target.net_error = Utils.findRequiredViewAsType(source, cn.feisu1229.erciyuanmanhkong.R.id.net_error_layout, "field 'net_error'", RelativeLayout.class);
    target.net_refresh = Utils.findRequiredViewAsType(source, cn.feisu1229.erciyuanmanhkong.R.id.net_refresh, "field 'net_refresh'", TextView.class);
    target.set_net = Utils.findRequiredViewAsType(source, cn.feisu1229.erciyuanmanhkong.R.id.set_net, "field 'set_net'", TextView.class);
  }

  @Override
  public void unbind() {
    BookStoreFragment target = this.target;
    // The null check makes unbind single-use for each instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.recyclerView = null;
    target.refreshScrollView = null;
    target.update = null;
    target.rank = null;
    target.category = null;
    target.iv_bottom = null;
    target.net_error = null;
    target.net_refresh = null;
    target.set_net = null;
  }
}
