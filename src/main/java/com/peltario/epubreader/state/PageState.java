/*
 * Immutable position of the open file among the book's files, answering only whether it is the
 * first or the last.
 */
package com.peltario.epubreader.state;

/**
 * Where the open file stands among the book's files (chapters).
 */
public class PageState {

    private final int fileIndex;
    private final int fileCount;

    /** fileCount 0 means the number of files is not known. */
    public PageState(int fileIndex, int fileCount) {
        this.fileIndex = fileIndex;
        this.fileCount = fileCount;
    }

    public boolean isFirstFile() {
        // Negative indices also count as the first file.
        return fileIndex <= 0;
    }

    public boolean isLastFile() {
        // With fileCount 0 the last file cannot be known, so this gives false; with 5 files, an
        // index of 4 or more gives true.
        return fileCount > 0 && fileIndex >= fileCount - 1;
    }
}
