/*
 * Timer task that cancels the activity's hide timer and hide task, when set, so neither fires
 * again, and then calls ReaderActivity.hideControls with true.
 */
package com.sollalix.zhuishushenqi.reader;

import java.util.TimerTask;

final class HideControlsTask extends TimerTask
{
  private ReaderActivity activity;

  HideControlsTask(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  public final void run()
  {
    if (this.activity.hideTimer != null)
      this.activity.hideTimer.cancel();
    if (this.activity.hideTask != null)
      this.activity.hideTask.cancel();
    ReaderActivity.hideControls(this.activity, true);
  }
}
