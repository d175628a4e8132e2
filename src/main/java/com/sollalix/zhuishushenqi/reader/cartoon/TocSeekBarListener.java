/*
 * Scrolls the TOC list to match the seek bar, but only while dialog.initialized is false, so
 * progress set during a list scroll does not move the list back.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.widget.SeekBar;

final class TocSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  private CartoonReaderTocDialog dialog;

  TocSeekBarListener(CartoonReaderTocDialog paramCartoonReaderTocDialog)
  {
    this.dialog = paramCartoonReaderTocDialog;
  }

  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
	if (this.dialog.sortDesc) {
		// The row is max minus progress minus 4: max 200 and progress 150 select row 46; progress
		// 0 or max does nothing here.
		if (paramInt != 0 &&(paramInt != paramSeekBar.getMax()) && !this.dialog.initialized)
			this.dialog.tocList.setSelection(this.dialog.progressSeekBar.getMax() - paramInt - 4);
		} else if (paramInt != 0 &&(paramInt != paramSeekBar.getMax()) && !this.dialog.initialized)
			this.dialog.tocList.setSelection(this.dialog.progressSeekBar.getMax() - paramInt-4);
	// Full progress jumps to the first row.
	if (paramInt == paramSeekBar.getMax()) {
		if (!this.dialog.initialized)
			this.dialog.tocList.setSelection(0);
	}
  }

  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
  }
}
