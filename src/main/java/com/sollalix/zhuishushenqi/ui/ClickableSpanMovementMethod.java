/*
 * Touch handling for TextViews whose text mixes ClickableSpan links with BookImageSpan book cards.
 * On touch down or up it maps the finger to a character offset. On up it runs the span's action;
 * on down it highlights the span's range through the selection. A touch on no span clears the
 * selection.
 */
package com.sollalix.zhuishushenqi.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.span.BookImageSpan;

public final class ClickableSpanMovementMethod extends LinkMovementMethod {
    private static ClickableSpanMovementMethod instance;

    /**
     * Creates one shared instance on the first call and returns that same instance afterwards.
     */
    public static ClickableSpanMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableSpanMovementMethod();
        }
        return instance;
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean consumed = false;
        int action = event.getAction();
        // Action 1 is ACTION_UP and 0 is ACTION_DOWN; move, cancel and other actions return false
        // and leave the selection alone.
        if (action == 1 || action == 0) {
            // Converts view coordinates to layout coordinates by subtracting padding and adding
            // scroll. For example, a tap at x=50 with 16 px left padding and no scroll lands at
            // layout x=34.
            int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
            int y = ((int) event.getY()) - widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            BookImageSpan[] bookSpans = buffer.getSpans(off, off, BookImageSpan.class);
            // ClickableSpan is checked first, so where both kinds cover the offset only the link
            // acts, and only the first span returned is used.
            if (link.length != 0) {
                if (action == 1) {
                    link[0].onClick(widget);
                } else if (action == 0) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                consumed = true;
            } else if (bookSpans.length != 0) {
                if (action == 1) {
                    bookSpans[0].openBookInfo();
                } else if (action == 0) {
                    Selection.setSelection(buffer, buffer.getSpanStart(bookSpans[0]), buffer.getSpanEnd(bookSpans[0]));
                }
                consumed = true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return consumed;
    }
}
