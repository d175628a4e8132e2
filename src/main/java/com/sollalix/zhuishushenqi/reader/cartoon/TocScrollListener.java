/*
 * Keeps the TOC dialog's seek bar in step with list scrolling and records in dialog.initialized
 * whether the list is moving.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.widget.AbsListView;

final class TocScrollListener
  implements AbsListView.OnScrollListener
{
  private CartoonReaderTocDialog dialog;

  TocScrollListener(CartoonReaderTocDialog paramCartoonReaderTocDialog)
  {
    this.dialog = paramCartoonReaderTocDialog;
  }

  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
	// Progress is total minus first visible: 200 rows with row 50 first gives 150; skipped at the
	// top and when the last rows show.
	if (this.dialog.sortDesc && paramInt1!= 0 && paramInt1 != paramInt3 - paramInt2)
    {
    	this.dialog.progressSeekBar.setProgress(paramInt3 - paramInt1);
    }
    else if(paramInt1 != 0 && paramInt1 != paramInt3 - paramInt2)
    {
    	this.dialog.progressSeekBar.setProgress(paramInt3- paramInt1);
    }
  }

  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // 0 is SCROLL_STATE_IDLE; while scrolling, initialized is true so TocSeekBarListener leaves
    // the list alone.
    if (paramInt == 0)
    {
    	this.dialog.initialized = false;
      return;
    }
    this.dialog.initialized = true;
  }
}
