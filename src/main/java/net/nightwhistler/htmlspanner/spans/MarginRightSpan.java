/*
 * Replacement span that holds a right margin value and occupies nothing: getSize returns 0 and
 * leaves the font metrics alone, while draw paints nothing, so the covered characters are not
 * shown. The value is read through the public field or getMarginRight.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class MarginRightSpan extends ReplacementSpan{
    public int marginRight;
    public MarginRightSpan(int marginRight) {
        this.marginRight = marginRight;
    }
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        return 0;
    }

    public int getMarginRight() {
        return marginRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

    }
}
