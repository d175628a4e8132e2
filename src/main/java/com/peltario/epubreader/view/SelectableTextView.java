/*
 * Shows a popup menu just above the first line of the selection whenever the selection is
 * non-empty, and hides it when the selection collapses. The PopupWindow is built lazily from the
 * view given to setPopupMenuView and reused; while it stays visible it is moved, not reopened.
 * Each placement also reports both selection ends, in view coordinates, to the
 * CursorStateListener. That listener hears onCursorShown once per opening and onCursorHidden when
 * the popup closes.
 */
package com.peltario.epubreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Text view whose selection shows a small popup menu above the selected text and reports the
 * selection cursor to a listener.
 */
public class SelectableTextView extends TextView {

    /**
     * Told when the selection cursor appears, disappears or moves. cursorId is 0 for the start of
     * the selection and 1 for its end.
     */
    public interface CursorStateListener {
        void onCursorShown(View cursorView);

        void onCursorHidden(View cursorView);

        void onCursorChanged(View cursorView, int cursorId, int x, int y, int offsetY);
    }

    private View popupMenuView;
    private PopupWindow popupWindow;
    private CursorStateListener cursorStateListener;

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultSelectionColor(int color) {
        setHighlightColor(color);
    }

    public void setPopupMenuView(View view) {
        // The old window is closed and dropped so that the next showPopup builds one around the
        // new menu view.
        hidePopup();
        this.popupMenuView = view;
        this.popupWindow = null;
    }

    public void setOnCursorStateChangedListener(CursorStateListener listener) {
        this.cursorStateListener = listener;
    }

    /** Hides the popup menu, e.g. after one of its items was used. */
    public void hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (cursorStateListener != null) {
                cursorStateListener.onCursorHidden(this);
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selEnd > selStart && selStart >= 0) {
            showPopup(selStart, selEnd);
        } else {
            hidePopup();
        }
    }

    private void showPopup(int selStart, int selEnd) {
        // Nothing is shown before the text is laid out or the view is attached, because positions
        // come from the layout and showing the window needs the view's window token.
        if (popupMenuView == null || getLayout() == null || getWindowToken() == null) {
            return;
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int line = getLayout().getLineForOffset(selStart);
        int x = (int) getLayout().getPrimaryHorizontal(selStart) + getTotalPaddingLeft();
        int y = getLayout().getLineTop(line) + getTotalPaddingTop() - getScrollY();
        int[] location = new int[2];
        getLocationInWindow(location);
        boolean wasShowing = popupWindow.isShowing();
        // The menu is measured with no limits so its height is known before placement. The popup's
        // top sits that height above the selection's first line: view at window y 300, line top 40
        // and a menu 60 tall give 280.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupMenuView.measure(unspecified, unspecified);
        int popupY = location[1] + y - popupMenuView.getMeasuredHeight();
        if (wasShowing) {
            // -1 for width and height keeps the current size and only moves the visible popup.
            popupWindow.update(location[0] + x, popupY, -1, -1);
        } else {
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + x, popupY);
        }
        if (cursorStateListener != null) {
            if (!wasShowing) {
                cursorStateListener.onCursorShown(this);
            }
            // Cursor 0 is reported at the top of the start's line and cursor 1 at the bottom of
            // the end's line; offsetY is the view's y in its window.
            cursorStateListener.onCursorChanged(this, 0, x, y, location[1]);
            int endLine = getLayout().getLineForOffset(selEnd);
            cursorStateListener.onCursorChanged(this, 1,
                    (int) getLayout().getPrimaryHorizontal(selEnd) + getTotalPaddingLeft(),
                    getLayout().getLineBottom(endLine) + getTotalPaddingTop() - getScrollY(), location[1]);
        }
    }
}
