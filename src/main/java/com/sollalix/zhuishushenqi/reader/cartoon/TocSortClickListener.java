/*
 * Flips the TOC between the dialog's plain and sorted chapter lists, updates the sort icon and
 * logs the choice. It then moves the list and seek bar to the current chapter and saves the new
 * order under IsTocSortDown.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.AnalyticsUtil;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class TocSortClickListener
  implements View.OnClickListener
{
  private CartoonReaderTocDialog dialog;

  TocSortClickListener(CartoonReaderTocDialog paramCartoonReaderTocDialog)
  {
    this.dialog = paramCartoonReaderTocDialog;
  }

  public final void onClick(View paramView)
  {
    if (this.dialog.sortDesc)
    {
      this.dialog.tocAdapter.setItems(this.dialog.getChapters());
      this.dialog.tocAdapter.notifyDataSetChanged();
      this.dialog.sortButton.setImageResource(R.drawable.toc_sort_up);
      AnalyticsUtil.logReaderRecord(this.dialog.getActivity(), "目录正序");
    }
    else
    { 
      this.dialog.tocAdapter.setItems(this.dialog.getSortedChapters());
      this.dialog.tocAdapter.notifyDataSetChanged();
      this.dialog.sortButton.setImageResource(R.drawable.toc_sort_down);
      AnalyticsUtil.logReaderRecord(this.dialog.getActivity(), "目录倒序");
    }
    // Flipped before repositioning, so the branches below and the saved preference see the new
    // order.
    this.dialog.sortDesc = (!this.dialog.sortDesc);
    //刷新目录加载页码
    if (this.dialog.tocData != null) {
		int actulaPage = this.dialog.currentIndex;
		// currentIndex -1 scrolls to the top; otherwise the chapter is placed four rows below the
		// top, clamped at 0. Example, ascending with index 10: row 6.
		if (actulaPage == -1) {
			this.dialog.tocList.setSelection(0);
		} else if (this.dialog.sortDesc) {
			this.dialog.tocList.setSelection(Math.max(this.dialog.toDisplayIndex(actulaPage) - 4, 0));
			this.dialog.progressSeekBar.setProgress(Math.max(actulaPage, 0));
		} else {
			this.dialog.tocList.setSelection(Math.max(actulaPage - 4, 0));
			this.dialog.progressSeekBar.setProgress(Math.max(this.dialog.toDisplayIndex(actulaPage), 0));
		}
	}
    SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "IsTocSortDown", this.dialog.sortDesc.booleanValue());
  }
}
