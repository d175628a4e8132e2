/*
 * A single internal page-change listener updates pageIndex, records the page, and forwards
 * selection and scroll state to the one ReaderPageListener. Records are unique per index, hold the
 * last time each page was shown, and are kept sorted. A reset is posted to the view's queue and
 * finished by completeReset, which clears the records, refreshes the adapter, jumps to pageIndex
 * without animation and records it. pageIndex is also saved and restored with the view state.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The reader's horizontal pager: a {@link ViewPager} that reports page selection and scroll state
 * to one {@link ReaderPageListener}, keeps a record of the pages it has shown in page order, and
 * can be put back on its first page (used when the reader swaps the whole page set).
 */
public class ReaderViewPager extends ViewPager {

    /** The pages of the reader's pager report through this. */
    public interface ReaderPageListener {
        void onPageSelected(int position);

        /** 0 idle, 1 dragging, 2 settling. */
        void onPageScrollStateChanged(int state);
    }

    /** A page the pager has shown. */
    static final class PageRecord {
        int index;
        /**
         * This is refreshed each time the page is selected again, not only the first time it is
         * shown.
         */
        long shownAt;

        PageRecord(int index) {
            this.index = index;
            this.shownAt = System.currentTimeMillis();
        }
    }

    /** The selected page, kept over a configuration change. */
    public static class SavedState extends AbsSavedState {
        int pageIndex;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            pageIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(pageIndex);
        }

        public static final Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }

    private final ArrayList<PageRecord> records = new ArrayList<PageRecord>();
    private ReaderPageListener readerPageListener;
    /**
     * Mirrors the last selected position; setPageIndex can change it without moving the pager, and
     * completeReset then jumps to it.
     */
    private int pageIndex;

    public ReaderViewPager(Context context) {
        super(context);
        init();
    }

    public ReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Registered once at construction, so the index and records stay current even when no
        // ReaderPageListener is set.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                remember(position);
                if (readerPageListener != null) {
                    readerPageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (readerPageListener != null) {
                    readerPageListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public final void setReaderPageListener(ReaderPageListener listener) {
        this.readerPageListener = listener;
    }

    private void remember(int index) {
        // A page already recorded only gets its time refreshed, so each index appears once.
        for (PageRecord record : records) {
            if (record.index == index) {
                record.shownAt = System.currentTimeMillis();
                return;
            }
        }
        records.add(new PageRecord(index));
        // The list is sorted after every add, so getShownPages reads it in order; the order comes
        // from PageComparator.
        Collections.sort(records, new PageComparator());
    }

    /** Indexes of the pages shown since the last reset, lowest first. */
    public final int[] getShownPages() {
        int[] pages = new int[records.size()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = records.get(i).index;
        }
        return pages;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    /**
     * Only the field changes here; no scroll, record or listener call happens until completeReset
     * uses it.
     */
    static void setPageIndex(ReaderViewPager pager, int index) {
        pager.pageIndex = index;
    }

    /** Posts a reset: back to the first page with a fresh page record. */
    public final void reset() {
        // Posting runs the reset on a later pass of the UI thread's queue, after the current
        // layout or touch handling ends.
        post(new PagerResetTask(this));
    }

    final void completeReset() {
        records.clear();
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
            // ViewPager calls onPageSelected only when the item actually changes, so the remember
            // call below records pageIndex in either case.
            setCurrentItem(pageIndex, false);
        }
        remember(pageIndex);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.pageIndex = pageIndex;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Only the field is restored; the shown page comes back through ViewPager's own saved
        // state.
        pageIndex = saved.pageIndex;
    }
}
