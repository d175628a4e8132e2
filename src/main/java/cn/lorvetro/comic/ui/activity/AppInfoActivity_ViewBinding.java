/*
 * Binds the about screen's toolbar and recycler view into the activity's fields and clears them
 * again on unbind.
 */
package cn.lorvetro.comic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.feisu1229.erciyuanmanhkong.R;
import cn.lorvetro.comic.view.MyToolBar;

public class AppInfoActivity_ViewBinding implements Unbinder {
    private AppInfoActivity target;

    @UiThread
    public AppInfoActivity_ViewBinding(AppInfoActivity target) {
        // Uses the window's decor view as the root to search for the bound views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppInfoActivity_ViewBinding(AppInfoActivity target, View source) {
        this.target = target;

        // Fails at once if a required view is missing or of the wrong type, rather than leaving a
        // null field.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.myToolBar, "field 'toolBar'", MyToolBar.class);
        target.info_recycler = Utils.findRequiredViewAsType(source, cn.lorvetro.comic.R.id.info_recycler, "field 'info_recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppInfoActivity target = this.target;
        // A second unbind call throws, since the first one already released the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the binding from keeping the views reachable.
        target.toolBar = null;
        target.info_recycler = null;
    }
}
