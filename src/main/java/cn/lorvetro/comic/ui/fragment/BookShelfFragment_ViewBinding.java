package cn.lorvetro.comic.ui.fragment;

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

public class BookShelfFragment_ViewBinding implements Unbinder {
  private BookShelfFragment target;

  /**
   * Kept only so unbind can detach the listener; the fragment itself holds no field for these
   * rows.
   */
  private View rlCollectView;
  private View rlHistoryView;
  private View rlDownloadView;

  @UiThread
  public BookShelfFragment_ViewBinding(final BookShelfFragment target, View source) {
    this.target = target;

    // Reused for each of the three clickable rows in turn.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_bookshelf, "field 'viewPager'", ViewPager.class);
    target.mDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mDownload'", TextView.class);
    target.mHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mHistory'", TextView.class);
    target.mCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mCollect'", TextView.class);
    target.mBottomCollect = Utils.findRequiredViewAsType(source, R.id.iv_bottom_collect, "field 'mBottomCollect'", ImageView.class);
    target.mBottomHistory = Utils.findRequiredViewAsType(source, R.id.iv_bottom_history, "field 'mBottomHistory'", ImageView.class);
    target.mBottomDownload = Utils.findRequiredViewAsType(source, R.id.iv_bottom_download, "field 'mBottomDownload'", ImageView.class);
    target.ll_ad = Utils.findRequiredViewAsType(source, cn.feisu1229.erciyuanmanhkong.R.id.ll_ad, "field 'll_ad'", FrameLayout.class);
    // Looked up without a type because only a click listener is attached; the quoted text names
    // the method in the missing-id error.
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'ToCollect'");
    rlCollectView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so rapid double taps call ToCollect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is declared final in the constructor so this anonymous listener can use it.
        target.ToCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "method 'ToHistory'");
    rlHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ToHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_download, "method 'ToDownload'");
    rlDownloadView = view;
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
    BookShelfFragment target = this.target;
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

    // Each listener is removed before the row reference is dropped, so the row no longer holds a
    // listener that points back to the fragment.
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    rlHistoryView.setOnClickListener(null);
    rlHistoryView = null;
    rlDownloadView.setOnClickListener(null);
    rlDownloadView = null;
  }
}
