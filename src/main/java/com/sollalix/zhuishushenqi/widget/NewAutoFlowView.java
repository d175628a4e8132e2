/*
 * Shows a list of words as centred, padded TextView chips inside the inherited flow layout. Both
 * setWords overloads first remove every child, so each call replaces the previous set and does not
 * add to it. Each chip's click handler captures its own word and reads the listener field only
 * when tapped, so a listener set after setWords still gets the taps.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.ui.tagflowlayout.DXFlowlayout;

import java.util.List;

/**
 * Search words as tappable chips in wrapping lines; a tap hands the word to the listener.
 */
public class NewAutoFlowView extends DXFlowlayout {

    public interface WordSelectListener {
        void onWordSelected(String keyword);
    }

    private WordSelectListener listener;

    public NewAutoFlowView(Context context) {
        super(context);
    }

    public NewAutoFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(WordSelectListener listener) {
        this.listener = listener;
    }

    public void setWords(String[] words) {
        removeAllViews();
        if (words != null) {
            for (String word : words) {
                addWord(word);
            }
        }
    }

    /** Words as cached: AutoFlowView.Word entries or plain text. */
    public void setWords(List<?> words) {
        removeAllViews();
        if (words == null) {
            return;
        }
        for (Object item : words) {
            // Word entries give their content field. Any other element goes through
            // String.valueOf, so a null element becomes the chip text "null".
            addWord(item instanceof AutoFlowView.Word ? ((AutoFlowView.Word) item).content : String.valueOf(item));
        }
    }

    private void addWord(final String word) {
        // Spacing is 8dp in pixels, truncated by the cast. At density 2.0, pad is 16px, which
        // gives 16px side padding, 8px vertical padding and an 8px margin on every side.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        TextView chip = new TextView(getContext());
        chip.setText(word);
        chip.setGravity(Gravity.CENTER);
        chip.setPadding(pad, pad / 2, pad, pad / 2);
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWordSelected(word);
                }
            }
        });
        addView(chip, lp);
    }
}
