/*
 * Reads the book and chapter from the intent and labels the web action bar. On a fresh start it
 * shows a dialog that cannot be cancelled, whose buttons lead either to openWebPage or to
 * keepReading. Opening the page puts a ChapterWebFragment for the chapter URL into the container.
 * Action-bar buttons reach WebActionListener through onSelect, choosing a chapter ends this
 * screen, and switchReadMode hands over to the source screen.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.sollalix.zhuishushenqi.R;

/**
 * Web mode of the reader for sources that are read on their own web pages: the chapter's page is
 * opened in a WebView under the web action bar, after the reader agreed to leave the text reader.
 */
public class ReaderWebActivity extends FragmentActivity implements PagerWidget.OnChapterSelectListener {
    private static final String BOOK_ID = "BOOK_ID";
    private static final String BOOK_TITLE = "BOOK_TITLE";
    private static final String CHAPTER_URL = "CHAPTER_URL";

    private String bookId;
    private String bookTitle;
    private String chapterUrl;
    private ReaderWebActionBar actionBar;
    private WebActionListener actionListener;

    public static Intent createIntent(Context context, String bookId, String bookTitle, String chapterUrl) {
        return new Intent(context, ReaderWebActivity.class).putExtra(BOOK_ID, bookId)
                .putExtra(BOOK_TITLE, bookTitle).putExtra(CHAPTER_URL, chapterUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_web);
        bookId = getIntent().getStringExtra(BOOK_ID);
        bookTitle = getIntent().getStringExtra(BOOK_TITLE);
        chapterUrl = getIntent().getStringExtra(CHAPTER_URL);
        actionBar = (ReaderWebActionBar) findViewById(R.id.reader_web_action_bar);
        actionBar.setTitle(bookTitle);
        actionBar.setChapterLink(chapterUrl);
        actionListener = new WebActionListener(this);
        // The activity itself is the click listener, and onSelect passes each view id on to the
        // WebActionListener made above.
        actionBar.setOnBtnClickListener(this);
        // After recreation the dialog is not shown again, and a fragment added before comes back
        // through the fragment manager.
        if (savedInstanceState == null) {
            askForWebMode();
        }
    }

    /** Asks whether to open the source's web page; the box in the dialog says yes. */
    private void askForWebMode() {
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_reader_web, null);
        new AlertDialog.Builder(this).setTitle("网页阅读").setView(content)
                .setPositiveButton("确定", new ReaderWebOptionDialogListener(this, content))
                .setNegativeButton("返回阅读", new ReaderWebDialogConfirmListener(this))
                .setCancelable(false).show();
    }

    /** Opens the chapter's web page. */
    static void openWebPage(ReaderWebActivity activity) {
        // With no URL there is nothing to show, and an activity that is finishing gets no new
        // fragment.
        if (activity.chapterUrl == null || activity.isFinishing()) {
            return;
        }
        // commitAllowingStateLoss, because this runs from a dialog click that may arrive after the
        // state was saved.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.reader_web_container, ChapterWebFragment.newInstance(activity.chapterUrl))
                .commitAllowingStateLoss();
    }

    /** Goes back to the text reader. */
    static void keepReading(ReaderWebActivity activity) {
        activity.finish();
    }

    /** Picks another source for the book. */
    final void switchReadMode() {
        // Mode 0 is passed as the current mode, and this screen finishes so that back does not
        // return to the web page.
        startActivity(ReaderResActivity.createIntent(this, bookId, bookTitle, 0));
        finish();
    }

    @Override
    public void onSelect(int viewId) {
        actionListener.onPageChanged(viewId);
    }

    @Override
    public void openChapter(int chapterIndex) {
        // Any chapter choice leaves web mode; chapterIndex is not used.
        keepReading(this);
    }

    /** The web page of one chapter. */
    public static class ChapterWebFragment extends WebPageFragment {
        static ChapterWebFragment newInstance(String url) {
            ChapterWebFragment fragment = new ChapterWebFragment();
            Bundle args = new Bundle();
            args.putString("URL", url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected String getUrl() {
            // Without arguments the page shows about:blank instead of failing on null.
            return getArguments() != null ? getArguments().getString("URL") : "about:blank";
        }
    }
}
