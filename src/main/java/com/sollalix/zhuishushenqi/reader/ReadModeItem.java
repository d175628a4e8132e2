/*
 * Describes one read mode shown as a row in the source screen. bind labels the row, marks it when
 * it is the mode in use, and attaches a click listener that carries both modes. applyReadMode sets
 * the owning activity's result, so the screen that opened it receives the chosen mode.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * One read mode in the source screen (e.g. the mixed source or a single source). Tapping it saves
 * the mode for the book and hands it back to the reader, which reloads in that mode.
 */
public final class ReadModeItem {
    /**
     * Key of the int extra in the result intent. ReaderActivity.onActivityResult reads it back and
     * uses its current bookType as the default.
     */
    public static final String EXTRA_READ_MODE = "READ_MODE";

    final Activity activity;
    final String bookId;
    private final int mode;

    public ReadModeItem(Activity activity, String bookId, int mode) {
        this.activity = activity;
        this.bookId = bookId;
        this.mode = mode;
    }

    /** Makes the row show this mode and react to taps; currentMode is the mode now in use. */
    public void bind(TextView row, String label, int currentMode) {
        // Only the row whose mode equals currentMode gets the suffix, so exactly one row is marked
        // when currentMode is one of the bound modes.
        row.setText(currentMode == mode ? label + "（当前）" : label);
        row.setVisibility(View.VISIBLE);
        row.setOnClickListener(new ReadModeClickListener(this, currentMode, mode));
    }

    static void applyReadMode(ReadModeItem item, int mode) {
        item.activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_READ_MODE, mode));
    }
}
