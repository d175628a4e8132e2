/*
 * Moves the table-of-contents list as its seek bar changes, leaving the list alone while
 * isScrolling is set.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.widget.SeekBar;

final class EpubTocSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private EpubReaderTocDialog tocDialog;

    EpubTocSeekBarListener(EpubReaderTocDialog tocDialog) {
        this.tocDialog = tocDialog;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both sort orders use the same rule, row = max - progress - 4: with max 100 and progress
        // 30, row 66 is selected. Progress 0 changes nothing, and the maximum jumps to the first
        // row.
        if (this.tocDialog.sortDescending.booleanValue()) {
            if (progress != 0 && progress != seekBar.getMax() && !this.tocDialog.isScrolling) {
                this.tocDialog.listView.setSelection((this.tocDialog.progressSeekBar.getMax() - progress) - 4);
            }
        } else if (progress != 0 && progress != seekBar.getMax() && !this.tocDialog.isScrolling) {
            this.tocDialog.listView.setSelection((this.tocDialog.progressSeekBar.getMax() - progress) - 4);
        }
        // Checked separately because the branches above skip the maximum.
        if (progress == seekBar.getMax() && !this.tocDialog.isScrolling) {
            this.tocDialog.listView.setSelection(0);
        }
    }
}
