/*
 * Hosts the source screen for one book, with the book id, title and current read mode taken from
 * the intent. Two mode items and the list fragment make up the screen; the reload button and a
 * fresh start both go through reloadResources, which swaps in a new ReaderResourceFragment. The
 * result is set to canceled up front, so leaving without a choice reports nothing chosen.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

/**
 * The source screen of the reader: the read modes of the book and the list of its sources
 * ({@link ReaderResourceFragment}); picking a source opens the reader on it, picking a mode hands
 * the mode back to the reader.
 */
public class ReaderResActivity extends FragmentActivity {
    private static final String BOOK_ID = "BOOK_ID";
    private static final String BOOK_TITLE = "BOOK_TITLE";
    private static final String READ_MODE = "READ_MODE";

    private String bookId;
    private String bookTitle;

    public static Intent createIntent(Context context, String bookId, String bookTitle, int readMode) {
        return new Intent(context, ReaderResActivity.class).putExtra(BOOK_ID, bookId)
                .putExtra(BOOK_TITLE, bookTitle).putExtra(READ_MODE, readMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_res);
        bookId = getIntent().getStringExtra(BOOK_ID);
        bookTitle = getIntent().getStringExtra(BOOK_TITLE);
        // A missing extra reads as 0, the same value the single-source item is built with.
        int readMode = getIntent().getIntExtra(READ_MODE, 0);
        ((TextView) findViewById(R.id.reader_res_title)).setText(bookTitle);
        findViewById(R.id.reader_res_back).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.reader_res_reload).setOnClickListener(new ReaderResClickListener(this));
        // Each item carries the mode it stands for, 5 here and 0 below, and is handed the current
        // mode as well.
        new ReadModeItem(this, bookId, 5).bind((TextView) findViewById(R.id.reader_res_mode_mix), "智能混合源", readMode);
        new ReadModeItem(this, bookId, 0).bind((TextView) findViewById(R.id.reader_res_mode_single), "单一来源", readMode);
        // On recreation the fragment manager brings back the old list fragment, so loading only on
        // a fresh start keeps it from being replaced.
        if (savedInstanceState == null) {
            reloadResources();
        }
        // Canceled stays the result unless something later sets another one.
        setResult(Activity.RESULT_CANCELED);
    }

    /** Loads the source list again from the start. */
    final void reloadResources() {
        // commitAllowingStateLoss lets a reload run even after the state was saved, without the
        // exception a plain commit would throw there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.reader_res_container, ReaderResourceFragment.newInstance(bookId, bookTitle))
                .commitAllowingStateLoss();
    }
}
