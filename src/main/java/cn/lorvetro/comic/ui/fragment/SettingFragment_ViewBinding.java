/*
 * Fills SettingFragment's nine row fields with the RelativeLayouts found by id in its layout, and
 * clears them when unbound. The constructor must run on the UI thread, and unbind may be called
 * once.
 */
package cn.lorvetro.comic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lorvetro.comic.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a RelativeLayout,
    // naming the field in the error message.
    target.quality = Utils.findRequiredViewAsType(source, R.id.rl_mine_quality, "field 'quality'", RelativeLayout.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.rl_mine_clear, "field 'clear'", RelativeLayout.class);
    target.update = Utils.findRequiredViewAsType(source, R.id.rl_mine_update, "field 'update'", RelativeLayout.class);
    target.about_us = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'about_us'", RelativeLayout.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.rl_mine_exit, "field 'exit'", RelativeLayout.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.rl_mine_feedback, "field 'feedback'", RelativeLayout.class);
    target.reader = Utils.findRequiredViewAsType(source, R.id.rl_mine_reader, "field 'reader'", RelativeLayout.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.rl_mine_radio, "field 'radio'", RelativeLayout.class);
    target.manhuajia = Utils.findRequiredViewAsType(source, R.id.rl_mine_manhuajia, "field 'manhuajia'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Guards against a double unbind: target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are nulled so the fragment no longer holds its row views.
    target.quality = null;
    target.clear = null;
    target.update = null;
    target.about_us = null;
    target.exit = null;
    target.feedback = null;
    target.reader = null;
    target.radio = null;
    target.manhuajia = null;
  }
}
