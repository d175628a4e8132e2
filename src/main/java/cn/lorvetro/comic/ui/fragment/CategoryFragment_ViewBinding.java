/*
 * Attaches CategoryFragment's five view fields to views in its inflated layout and detaches them
 * again, as a ButterKnife Unbinder: the constructor looks each view up by id and expected type,
 * and unbind clears them.
 */
package cn.lorvetro.comic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.feisu1229.erciyuanmanhkong.R;
import cn.lorvetro.comic.view.MyToolBar;

public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    @UiThread
    public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist in source with the given type; the quoted field
        // name identifies the field when it does not.
        target.myToolBar = Utils.findRequiredViewAsType(source, R.id.myToolBar, "field 'myToolBar'", MyToolBar.class);
        target.categoryRecycler = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.recycle_view_category, "field 'categoryRecycler'", RecyclerView.class);
        target.net_error_layout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'net_error_layout'", RelativeLayout.class);
        target.set_net = Utils.findRequiredViewAsType(source, R.id.set_net, "field 'set_net'", TextView.class);
        target.net_refresh = Utils.findRequiredViewAsType(source, R.id.net_refresh, "field 'net_refresh'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CategoryFragment target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myToolBar = null;
        target.categoryRecycler = null;
        target.net_error_layout=null;
        target.set_net=null;
        target.net_refresh=null;
    }
}
