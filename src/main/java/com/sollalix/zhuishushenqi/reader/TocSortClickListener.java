/*
 * Toggles the table of contents between ascending and descending order on click. It logs the
 * click, swaps the adapter's items and the sort icon, then flips sortDesc and persists it under
 * IsTocSortDown. Finally it repositions the list and the seek bar around the reader's current
 * chapter.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class TocSortClickListener implements View.OnClickListener {
	
	// 控制目录正序倒序显示
	private ReaderTocFragment fragment;

	TocSortClickListener(ReaderTocFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		EventTracker.onCatalogRelevant(fragment.getActivity(), "正序,倒序点击次数");

		// sortDesc still holds the old order here and is flipped only after the swap, so true
		// means switching back to ascending.
		if (fragment.sortDesc)	{
			fragment.adapter.setItems(fragment.getChapters());
			fragment.adapter.notifyDataSetChanged();
			fragment.sortButton.setImageResource(R.drawable.toc_sort_up);
			EventTracker.onReaderRecord(fragment.getActivity(), "目录正序");
		} else {

			fragment.adapter.setItems(fragment.getSortedChapters());
			fragment.adapter.notifyDataSetChanged();
			fragment.sortButton.setImageResource(R.drawable.toc_sort_down);
			EventTracker.onReaderRecord(fragment.getActivity(), "目录倒序");
		}
		fragment.sortDesc = !fragment.sortDesc;
		
		SharedPreferencesUtil.put(fragment.getActivity(), "IsTocSortDown", fragment.sortDesc);
		// move to index
		
		if (fragment.reader != null) {
			int curChapterIndex = fragment.reader.getChapterIndex();
			// A chapter index of -1 sends the list to the top and leaves the progress bar
			// unchanged.
			if (curChapterIndex == -1) {
				fragment.tocList.setSelection(0);
			} else {
				// 列表已倒序显示时，按倒序位置定位
				if (fragment.sortDesc) {
					// The list lands four rows before the chapter's position in the new order,
					// clamped at 0, e.g. max(2 - 4, 0) = 0. The seek bar gets the opposite order's
					// position, matching the inverted mapping in TocSeekBarListener.
					fragment.tocList.setSelection(Math.max(fragment.reverseIndex(curChapterIndex) - 4, 0));
					fragment.progressBar.setProgress(Math.max(curChapterIndex, 0));
				} else {
					fragment.tocList.setSelection(Math.max(curChapterIndex - 4, 0));
					fragment.progressBar.setProgress(Math.max(fragment.reverseIndex(curChapterIndex), 0));
				}
			}
		}
	}
}
