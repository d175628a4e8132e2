/*
 * Switches the reader into read mode 1. If readable is 0, it shows a hint toast and stops.
 * Otherwise it prepares the reader, pushes the new mode to textSource, sizes the text view to the
 * current binder's height, fills it with full-screen or default text and refreshes.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.ActivityStack;

final class ReadModeChangeListener
  implements SettingWidget.FontChangeListener
{
  private ReaderActivity activity;

  ReadModeChangeListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  public final void onFontChange()
  {
    if (this.activity.readable == 0)
    {
      ActivityStack.showToast(this.activity, R.string.read_disabled_hint);
      return;
    }
    this.activity.prepareReader();
    this.activity.readMode = 1;
    this.activity.textSource.setReadMode(this.activity.readMode);
    // The height comes from the binder at currentIndex, so that slot must hold a binder.
    this.activity.textView.setTotalHeight(this.activity.binders[this.activity.currentIndex].getHeight());
    if (this.activity.windowHelper.isFullScreen())
      this.activity.textView.setText(this.activity.getTextSource().buildText(this.activity));
    else
      this.activity.textView.setText(this.activity.getTextSource().buildDefaultText());
    this.activity.textView.refresh();
    this.activity.refreshText();
  }
}
