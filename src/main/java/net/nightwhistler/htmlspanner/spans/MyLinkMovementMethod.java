/*
 * Movement method for a TextView that turns touches on ClickableSpans into a highlight and a
 * click. getInstance creates one shared instance on first call and returns it afterwards. For
 * down, move and up events, onTouchEvent converts the touch point into layout coordinates, finds
 * the text offset under it and the clickable spans covering that offset, moves one reusable
 * highlight span over the first of them, and on up calls its onClick.
 */
package net.nightwhistler.htmlspanner.spans;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class MyLinkMovementMethod extends LinkMovementMethod {
    private static LinkMovementMethod sInstance;
    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new MyLinkMovementMethod();
        return sInstance;
    }
    public int color;
    private final BackgroundColorSpan highlightSpan = new BackgroundColorSpan(0);
    @Override
    public boolean onTouchEvent(TextView textView, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Example: a touch at y = 100 with top padding 20 and scrollY 300 maps to layout y =
            // 380.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();
            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-length query returns the spans that contain the offset; if several overlap,
            // only links[0] is used.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                // Each event over a link moves the single BackgroundColorSpan with color 0 onto
                // that link.
                buffer.setSpan(highlightSpan, buffer.getSpanStart(links[0]),
                        buffer.getSpanEnd(links[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(textView);
                }
                return true;
            }
        }
        // Cancel events, other actions and touches off a link return false without falling back to
        // LinkMovementMethod's own handling.
        return false;
    }
}
