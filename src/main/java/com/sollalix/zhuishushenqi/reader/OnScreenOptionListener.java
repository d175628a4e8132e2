/*
 * Applies a screen option change. Unless fullScreenLocked is set, it re-reads the
 * reader_opt_full_screen preference and applies it through the window helper. It then notifies
 * each non-null PageBinder, passes the option to ReaderActivity.onScreenOptionChanged and syncs
 * the activity state.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class OnScreenOptionListener
  implements ReaderBackgroundRes.ScreenOptionListener
{
  private ReaderActivity activity;

  OnScreenOptionListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  public final void onScreenOption(int paramInt)
  {
    // While locked, the window keeps its current full-screen setting, but the binders and the
    // activity are still notified.
    if (!ReaderBackgroundRes.fullScreenLocked)
    {
      boolean bool = SharedPreferencesUtil.get(this.activity, "reader_opt_full_screen");
      this.activity.windowHelper.setFullScreen(bool);
    }
    PageBinder[] arrayOfPageBinder = this.activity.binders;
    int i = arrayOfPageBinder.length;
    for (int j = 0; j < i; j++)
    {
      PageBinder localPageBinder = arrayOfPageBinder[j];
      if (localPageBinder != null)
        localPageBinder.onOptionChanged();
    }
    ReaderActivity.onScreenOptionChanged(this.activity, paramInt);
    this.activity.syncState();
  }
}
