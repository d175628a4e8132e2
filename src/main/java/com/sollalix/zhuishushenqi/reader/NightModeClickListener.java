/*
 * Night-mode button handler: records a tracking event, toggles night mode in the bar's
 * nightSettings, then refreshes the bar.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class NightModeClickListener
  implements View.OnClickListener
{
  private ReaderActionBar bar;

  NightModeClickListener(ReaderActionBar paramReaderActionBar)
  {
    this.bar = paramReaderActionBar;
  }

  public final void onClick(View paramView)
  {
    EventTracker.onNightTheme(this.bar.getContext(), "阅读器夜间模式按钮点击次数");
    this.bar.nightSettings.toggleNight();
    this.bar.refresh();
  }
}
