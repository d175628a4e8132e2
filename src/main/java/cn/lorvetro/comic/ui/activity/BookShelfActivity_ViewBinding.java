package cn.lorvetro.comic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.view.MyToolBar;

public class BookShelfActivity_ViewBinding implements Unbinder {
    private BookShelfActivity target;

    /**
     * Holds the collect header container so unbind can remove its click listener.
     */
    private View view2131297538;

    /**
     * Holds the history header container so unbind can remove its click listener.
     */
    private View view2131297546;

    /**
     * Holds the download header container so unbind can remove its click listener.
     */
    private View view2131297540;

    @UiThread
    public BookShelfActivity_ViewBinding(BookShelfActivity target) {
        // Searches the window's decor view for every bound view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is declared final because the anonymous click listeners below capture it.
     */
    @UiThread
    public BookShelfActivity_ViewBinding(final BookShelfActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is missing or the view has another type, so a layout
        // change shows up here rather than as a later null field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_bookshelf, "field 'viewPager'", ViewPager.class);
        target.mDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mDownload'", TextView.class);
        target.mHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mHistory'", TextView.class);
        target.mCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mCollect'", TextView.class);
        target.mBottomCollect = Utils.findRequiredViewAsType(source, R.id.iv_bottom_collect, "field 'mBottomCollect'", ImageView.class);
        target.mBottomHistory = Utils.findRequiredViewAsType(source, R.id.iv_bottom_history, "field 'mBottomHistory'", ImageView.class);
        target.mBottomDownload = Utils.findRequiredViewAsType(source, R.id.iv_bottom_download, "field 'mBottomDownload'", ImageView.class);
        target.ll_ad = Utils.findRequiredViewAsType(source, cn.feisu1229.erciyuanmanhkong.R.id.ll_ad, "field 'll_ad'", FrameLayout.class);
        target.myToolBar = Utils.findRequiredViewAsType(source, cn.feisu1229.erciyuanmanhkong.R.id.myToolBar, "field 'myToolBar'", MyToolBar.class);
        view = Utils.findRequiredView(source, R.id.rl_collect, "method 'ToCollect'");
        view2131297538 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // run ToCollect twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ToCollect();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_history, "method 'ToHistory'");
        view2131297546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ToHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_download, "method 'ToDownload'");
        view2131297540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ToDownload();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BookShelfActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.mDownload = null;
        target.mHistory = null;
        target.mCollect = null;
        target.mBottomCollect = null;
        target.mBottomHistory = null;
        target.mBottomDownload = null;
        target.ll_ad = null;
        target.myToolBar = null;

        // Listeners are removed as well as fields cleared, since each listener holds the activity
        // through its captured target.
        view2131297538.setOnClickListener(null);
        view2131297538 = null;
        view2131297546.setOnClickListener(null);
        view2131297546 = null;
        view2131297540.setOnClickListener(null);
        view2131297540 = null;
    }
}
