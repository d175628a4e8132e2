/*
 * Flips the table of contents between ascending and descending order, scrolls list and seek bar to
 * the current chapter and saves the order under IsTocSortDown.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class EpubTocSortClickListener implements View.OnClickListener {
    private EpubReaderTocDialog tocDialog;

    EpubTocSortClickListener(EpubReaderTocDialog tocDialog) {
        this.tocDialog = tocDialog;
    }

    @Override
    public final void onClick(View v) {
        // The branch follows the old order: descending switches to getChapters with the up icon,
        // ascending to the reversed list with the down icon.
        if (tocDialog.sortDescending.booleanValue()) {
            tocDialog.adapter.setItems(tocDialog.getChapters());
            tocDialog.adapter.notifyDataSetChanged();
            tocDialog.sortButton.setImageResource(R.drawable.toc_sort_up);
            EventTracker.onReaderRecord(tocDialog.getActivity(), "");
        } else {
            tocDialog.adapter.setItems(tocDialog.getChaptersReversed());
            tocDialog.adapter.notifyDataSetChanged();
            tocDialog.sortButton.setImageResource(R.drawable.toc_sort_down);
            EventTracker.onReaderRecord(tocDialog.getActivity(), "");
        }
        // Flipped after the swap, so everything below sees the new order.
        tocDialog.sortDescending = tocDialog.sortDescending.booleanValue() ? Boolean.valueOf(false) : Boolean.valueOf(true);
        if (tocDialog.chapterManager != null) {
            int currentCategoryIndex = tocDialog.chapterManager.getCategoryIndex();
            // A category index of -1 scrolls to the top and leaves the seek bar as it is.
            if (currentCategoryIndex == -1) {
                tocDialog.listView.setSelection(0);
            } else if (tocDialog.sortDescending.booleanValue()) {
                // The list lands four rows before the chapter, clamped at 0 (index 10 selects row
                // 6, index 2 row 0), and the seek bar takes the index from the other order.
                tocDialog.listView.setSelection(Math.max(tocDialog.reverseIndex(currentCategoryIndex) - 4, 0));
                tocDialog.progressSeekBar.setProgress(Math.max(currentCategoryIndex, 0));
            } else {
                tocDialog.listView.setSelection(Math.max(currentCategoryIndex - 4, 0));
                tocDialog.progressSeekBar.setProgress(Math.max(tocDialog.reverseIndex(currentCategoryIndex), 0));
            }
        }
        SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "IsTocSortDown", tocDialog.sortDescending.booleanValue());
    }
}
