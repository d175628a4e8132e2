/*
 * Single-method interface for reporting a finished selection's range and text.
 */
package com.peltario.epubreader.selection;

/**
 * Told when the reader finishes selecting text on a page.
 */
public interface TextSelectionCallback {

    void onTextSelected(int start, int end, String text);
}
