/*
 * Holds the word list and a start index and rebuilds the chips for the words from start to start +
 * 5 on every set or refresh. setHotWords turns the server's words into Word items and passes them
 * to setWords. Each rebuild raises the show count of every word it displays, and tapping a chip
 * hands its Word to the listener.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.HotKeywordResult;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.DXFlowlayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Hot search words as tappable chips in wrapping lines, a batch of six at a time; refresh shows
 * the next batch. A word counts the times it was shown in its show field.
 */
public class AutoFlowView extends DXFlowlayout {
    private static final int BATCH = 6;

    /** One word; cached to a file, so it is serializable. */
    public static class Word implements Serializable {
        private static final long serialVersionUID = 1L;
        public String content;
        public String bookId;
        public int show;
    }

    public interface WordClickListener {
        void onWordClick(Word word);
    }

    private final List<Word> words = new ArrayList<Word>();
    private int start;
    private WordClickListener listener;

    public AutoFlowView(Context context) {
        super(context);
    }

    public AutoFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWords(List<Word> list) {
        // The caller's list is copied, so later changes to it do not reach the view. A null list
        // leaves the view empty.
        this.words.clear();
        if (list != null) {
            this.words.addAll(list);
        }
        // A new list always begins at its first batch.
        this.start = 0;
        showBatch();
    }

    public void setHotWords(HotKeywordResult.Word[] hotWords) {
        List<Word> list = new ArrayList<Word>();
        if (hotWords != null) {
            for (HotKeywordResult.Word hot : hotWords) {
                Word word = new Word();
                // Words converted from hot words start with a show count of 0.
                word.content = hot.getBookName();
                word.bookId = hot.getBookId();
                list.add(word);
            }
        }
        setWords(list);
    }

    public void setOnItemClickListener(WordClickListener listener) {
        this.listener = listener;
    }

    /** Shows the next batch, from the start again after the last. */
    public void refresh() {
        // With 14 words, start goes 0, 6, 12, and then 18, which is at least 14, so it wraps to 0.
        // The batch at 12 holds only two words. An empty list stays at 0 and shows nothing.
        this.start += BATCH;
        if (this.start >= this.words.size()) {
            this.start = 0;
        }
        showBatch();
    }

    private void showBatch() {
        removeAllViews();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        // Stops at the end of the list, so the last batch may be shorter than six.
        for (int i = this.start; i < this.words.size() && i < this.start + BATCH; i++) {
            final Word word = this.words.get(i);
            word.show++;
            TextView chip = new TextView(getContext());
            chip.setText(word.content);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(pad, pad / 2, pad, pad / 2);
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the chips were built is
                    // still used.
                    if (listener != null) {
                        listener.onWordClick(word);
                    }
                }
            });
            addView(chip, lp);
        }
    }
}
