/*
 * Replacement span that keeps its text's measured width, rounded to the nearest pixel, and draws
 * the same characters at the given baseline, so the range renders like plain text while carrying
 * its own span.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class BreakLineSpan  extends ReplacementSpan {
    private static final String TAG = "BreakLineSpan";

    public BreakLineSpan() {
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        canvas.drawText(text, start, end, x, y, paint);
    }
}
