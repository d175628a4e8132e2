/*
 * Interface through which the reader engine reports opening, loading, progress, errors and drawing
 * to the screen that shows it. Because it extends TextSelectionCallback, one implementation also
 * receives finished text selections.
 */
package com.peltario.epubreader.callback;

import android.graphics.Canvas;

import com.peltario.epubreader.selection.TextSelectionCallback;

import epub.book.domain.model.ChapterLoadResult;

/**
 * What the reader engine reports to the screen that shows it, from opening a file to each page.
 */
public interface ReaderCallback extends TextSelectionCallback {

    void onOpeningFile();

    void onLoadingStart(int fileIndex);

    /** pageNumber is 1-based, or -1 while the pages are still being counted. */
    void onProgressUpdate(int progressPercentage, int pageNumber, int totalPages);

    void onBookOpened(ChapterLoadResult chapterLoadResult);

    /**
     * Hands the implementation a Canvas to draw its info area on.
     */
    void onDrawInfoArea(Canvas canvas);

    /**
     * msg describes why the file could not be opened.
     */
    void onOpenError(String msg);

    void onRenderingText();

    void onEntryLoaded(String title);
}
