/*
 * Movement method that tracks one pressed BaseLinkSpan through a touch gesture. A down on a span
 * marks it pressed, selects its text and claims the gesture. A move off that span unpresses it and
 * clears the selection. Any other action unpresses the span and, only if it is still pressed,
 * passes the event to LinkMovementMethod.
 */
package com.sollalix.zhuishushenqi.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.span.BaseLinkSpan;

public final class SingleSpanMovementMethod extends LinkMovementMethod {
    /**
     * The span under the finger since the last down; it is null when the gesture started off a
     * span or moved off it.
     */
    private BaseLinkSpan pressedSpan;

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; up, cancel and anything else fall through
        // to the last branch.
        if (motionEvent.getAction() == 0) {
            this.pressedSpan = findTouchedSpan(textView, spannable, motionEvent);
            if (this.pressedSpan != null) {
                this.pressedSpan.setPressed(true);
                Selection.setSelection(spannable, spannable.getSpanStart(this.pressedSpan), spannable.getSpanEnd(this.pressedSpan));
                return true;
            }
        } else if (motionEvent.getAction() == 2) {
            BaseLinkSpan touchedSpan = findTouchedSpan(textView, spannable, motionEvent);
            if (this.pressedSpan != null && touchedSpan != this.pressedSpan) {
                this.pressedSpan.setPressed(false);
                this.pressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            if (this.pressedSpan != null) {
                this.pressedSpan.setPressed(false);
                // The base class receives only an event whose span stayed pressed, so a move off
                // the span cancels the click.
                super.onTouchEvent(textView, spannable, motionEvent);
            }
            this.pressedSpan = null;
            Selection.removeSelection(spannable);
        }
        // Only a down on a span returns true; every other path, including the up handed to the
        // base class, returns false.
        return false;
    }

    /**
     * Removes padding and adds scroll to get a character offset, then returns the first
     * BaseLinkSpan covering it, or null.
     */
    private static BaseLinkSpan findTouchedSpan(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int x = (((int) motionEvent.getX()) - textView.getTotalPaddingLeft()) + textView.getScrollX();
        int y = (((int) motionEvent.getY()) - textView.getTotalPaddingTop()) + textView.getScrollY();
        Layout layout = textView.getLayout();
        int i = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        BaseLinkSpan[] linkSpanArr = spannable.getSpans(i, i, BaseLinkSpan.class);
        return linkSpanArr.length > 0 ? linkSpanArr[0] : null;
    }
}
