/*
 * Finds the category screen's six views, stores them in the activity's fields and nulls them all
 * again on unbind.
 */
package cn.lorvetro.comic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.feisu1229.erciyuanmanhkong.R;
import cn.lorvetro.comic.view.MyToolBar;

public class CategoryActivity_ViewBinding implements Unbinder {
    private CategoryActivity target;

    @UiThread
    public CategoryActivity_ViewBinding(CategoryActivity target) {
        // Searches the window's decor view for every bound view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the view is missing or has the wrong type, rather than
        // leaving a null field for initView to hit.
        target.myToolBar = Utils.findRequiredViewAsType(source, R.id.myToolBar, "field 'myToolBar'", MyToolBar.class);
        target.titleRecycler = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.recycle_view_title, "field 'titleRecycler'", RecyclerView.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.net_error_layout = Utils.findRequiredViewAsType(source, R.id.net_error_layout, "field 'net_error_layout'", RelativeLayout.class);
        target.set_net = Utils.findRequiredViewAsType(source, R.id.set_net, "field 'set_net'", TextView.class);
        target.net_refresh = Utils.findRequiredViewAsType(source, R.id.net_refresh, "field 'net_refresh'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryActivity target = this.target;
        // Calling unbind twice throws, since the first call already released the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // No click listeners are set here, because the activity wires net_refresh and set_net
        // itself in initView, so nulling the fields is all that unbinding needs.
        target.myToolBar = null;
        target.titleRecycler = null;
        target.fragmentContainer = null;
        target.net_error_layout = null;
        target.set_net = null;
        target.net_refresh = null;
    }
}
