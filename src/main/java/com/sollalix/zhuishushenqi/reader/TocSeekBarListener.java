/*
 * Scrolls the table of contents list as the seek bar moves, unless the fragment's keepOpen flag is
 * set. Positions between the ends select progress bar max minus progress minus 4 in both sort
 * orders; for example, max 100 and progress 30 selects row 66. The ends are inverted: progress at
 * max jumps to row 0, and progress 0 jumps to row max.
 */
package com.sollalix.zhuishushenqi.reader;

import android.widget.SeekBar;

final class TocSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	private ReaderTocFragment fragment;

	TocSeekBarListener(ReaderTocFragment fragment) {
		this.fragment = fragment;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fragment.sortDesc) {
			//第一行、最后一行无需处理
			if (progress != 0 && progress != seekBar.getMax()&& !fragment.keepOpen){
				// 目录跟着progressBar滑动而滑动
				fragment.tocList.setSelection(fragment.progressBar.getMax() - progress - 4);
			}
			
		} else { // 正序
			
			if (progress != 0 && progress != seekBar.getMax() && !fragment.keepOpen)
				fragment.tocList.setSelection(fragment.progressBar.getMax() - progress - 4);
		}
		if (progress == seekBar.getMax() && !fragment.keepOpen) {
			//progBar点击最后1行后，目录滚到首行
			fragment.tocList.setSelection(0);
		}
		if (progress == 0 && !fragment.keepOpen) {
			//progBar点击第0行后，目录滚到尾行
			fragment.tocList.setSelection(fragment.progressBar.getMax());
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
