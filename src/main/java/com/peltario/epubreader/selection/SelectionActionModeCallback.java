/*
 * Ties the ActionMode of a text selection to the reader. The mode starts with an empty menu, and
 * only its end does work: the text and offsets are read from the ReaderSelectionListener and
 * passed to the TextSelectionCallback. The listener's default methods send page turns and setting
 * changes to the ReaderManager singleton.
 */
package com.peltario.epubreader.selection;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.peltario.epubreader.view.ReaderManager;
import com.sdk.Setting;

import jedi.option.Option;

/**
 * Action mode of a text selection on a page: when the selection ends, the selected text and its
 * range go to the TextSelectionCallback.
 */
public class SelectionActionModeCallback implements ActionMode.Callback {

    /**
     * The view whose text is selected. Page turns and setting changes of that view go to the
     * shared ReaderManager.
     */
    public interface ReaderSelectionListener {

        Option<String> getSelectedText();

        int getSelectionStart();

        int getSelectionEnd();

        /**
         * Implementers only have to supply the three selection getters; every view that uses these
         * defaults shares the one ReaderManager position.
         */
        default boolean isAtStart() {
            return ReaderManager.getInstance().isAtStart();
        }

        default boolean isAtEnd() {
            return ReaderManager.getInstance().isAtEnd();
        }

        default void pageUp() {
            ReaderManager.getInstance().pageUp();
        }

        default void pageDown() {
            ReaderManager.getInstance().pageDown();
        }

        default void updateSetting(Setting setting) {
            ReaderManager.getInstance().updateSetting(setting);
        }
    }

    private final Context context;
    private final TextSelectionCallback callback;
    private final ReaderSelectionListener listener;

    public SelectionActionModeCallback(Context context, TextSelectionCallback callback,
            ReaderSelectionListener listener) {
        this.context = context;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the action mode start, with the menu left empty.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the system the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Returning false means no item click is handled here.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The listener is asked at destroy time, so the selection must still be in place when the
        // mode ends.
        Option<String> text = listener.getSelectedText();
        // Both a null Option and an empty one are skipped, the empty one by its empty asList,
        // because unsafeGet needs a value. Start and end are read separately from the text.
        if (callback != null && text != null && !text.asList().isEmpty()) {
            callback.onTextSelected(listener.getSelectionStart(), listener.getSelectionEnd(), text.unsafeGet());
        }
    }
}
