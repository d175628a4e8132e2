/*
 * Tracks whether the soft keyboard is open by measuring, on every global layout pass, how much of
 * the root view's height lies outside the visible window frame. The constructor registers the
 * object with the view tree, addListener collects callbacks, and the keyboardShown flag makes
 * callbacks fire only when the state flips.
 */
package com.sollalix.zhuishushenqi.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final List<KeyboardListener> listeners;
    private boolean keyboardShown;
    private View rootView;

    public interface KeyboardListener {
        void onKeyboardHidden();

        void onKeyboardShown();
    }

    public final void onGlobalLayout() {
        Rect r = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(r);
        // Height hidden from the visible frame; over 100 px counts as an open keyboard
        int m = this.rootView.getRootView().getHeight() - (r.bottom - r.top);
        if (!this.keyboardShown && m > 100) {
            this.keyboardShown = true;
            notifyKeyboardShown(m);
        } else if (this.keyboardShown && m < 100) {
            this.keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

    private KeyboardVisibilityListener(View rootView, boolean visible) {
        this.listeners = new LinkedList<>();
        this.rootView = rootView;
        this.keyboardShown = false;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public KeyboardVisibilityListener(View rootView) {
        this(rootView, false);
    }

    public final void addListener(KeyboardListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Listeners are called in the order they were added, and null entries are skipped.
     */
    private void notifyKeyboardShown(int keyboardHeightInPx) {
        for (KeyboardListener listener : this.listeners) {
            if (listener != null) {
                listener.onKeyboardShown();
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener listener : this.listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }
}
