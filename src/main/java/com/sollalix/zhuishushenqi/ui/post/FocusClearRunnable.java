/*
 * Runs after a touch-scroll starts. It drops focus from the send EditText and, if a reply was
 * being written, returns the box to comment mode with its text cleared.
 */
package com.sollalix.zhuishushenqi.ui.post;

final class FocusClearRunnable
  implements Runnable
{
  FocusClearRunnable(ScrollListener paramScrollListener)
  {
    this.scrollListener = paramScrollListener;
  }
  private ScrollListener scrollListener;
  @Override
  public final void run()
  {
    AbsPostActivity.getSendEditTextOf(this.scrollListener.activity).clearFocus();
    if (this.scrollListener.activity.replying)
    {
      this.scrollListener.activity.setupSendBox(true);
      this.scrollListener.activity.replying = false;
    }
  }
}
