/*
 * onCreate reads the book id and title from the extras that createIntent sets, gives the list
 * click and long-click listeners that hold this activity, and calls loadChapters. loadChapters
 * shows a progress dialog and starts ChapterListLoadThread with this activity and a new
 * LocalChapterHandler. confirmDelete builds the delete prompt, whose positive button passes the
 * source id to DeleteChapterDialogListener.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.TocDownloadAdapter;
import com.sollalix.zhuishushenqi.model.TocDownloadSummary;

import java.io.File;
import java.util.ArrayList;

/**
 * The sources of a book that have chapters downloaded on the device, with the number of chapters
 * each. A tap opens the reader on that source, a long press offers to delete its chapters.
 */
public class LocalChapterListActivity extends FragmentActivity {
    /**
     * Extra keys shared by createIntent and onCreate, so renaming one means renaming both sides.
     */
    private static final String BOOK_ID = "BOOK_ID";
    private static final String BOOK_TITLE = "BOOK_TITLE";

    String bookId;
    String bookTitle;
    ListView listView;
    View contentView;
    TextView emptyView;
    TocDownloadAdapter adapter;
    ProgressDialog progressDialog;

    public static Intent createIntent(Context context, String bookId, String bookTitle) {
        return new Intent(context, LocalChapterListActivity.class).putExtra(BOOK_ID, bookId)
                .putExtra(BOOK_TITLE, bookTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_chapter_list);
        bookId = getIntent().getStringExtra(BOOK_ID);
        bookTitle = getIntent().getStringExtra(BOOK_TITLE);
        setTitle(bookTitle);
        contentView = findViewById(R.id.local_chapter_content);
        emptyView = (TextView) findViewById(R.id.local_chapter_empty);
        listView = (ListView) findViewById(R.id.local_chapter_list);
        adapter = new TocDownloadAdapter(getLayoutInflater());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LocalChapterItemClickListener(this));
        listView.setOnItemLongClickListener(new LocalChapterItemLongClickListener(this));
        loadChapters();
    }

    /** Reads the downloaded sources off the handler thread; the handler shows the result. */
    final void loadChapters() {
        if (!isFinishing()) {
            // The dialog is indeterminate and cannot be cancelled; none is shown while the
            // activity is finishing, and progressDialog then keeps its earlier value, which may be
            // null.
            progressDialog = ProgressDialog.show(this, null, "加载中...", true, false);
        }
        // Every call makes a new thread and a new handler, so calling loadChapters again reloads
        // the list from disk.
        new ChapterListLoadThread(this, new LocalChapterHandler(this)).start();
    }

    /**
     * One entry per source folder under the book's download folder; mixed-source and temporary
     * folders are skipped, and the table of contents file is not counted as a chapter.
     */
    final ArrayList<TocDownloadSummary> readChapterList() {
        ArrayList<TocDownloadSummary> list = new ArrayList<TocDownloadSummary>();
        // The folder is DL_CHAPTER_PATH/bookId; listFiles gives null when that folder is missing
        // or cannot be listed, so a book that was never downloaded gives an empty list.
        File[] sources = new File(AppConstants.DL_CHAPTER_PATH + File.separator + bookId).listFiles();
        if (sources == null) {
            return list;
        }
        for (File source : sources) {
            String tocId = source.getName();
            // Plain files, mixed-source folders and any name containing "_" are skipped; "abc" is
            // counted, "abc_1" is not.
            if (!source.isDirectory() || tocId.contains("MIX_TOC_ID") || tocId.contains("_")) {
                continue;
            }
            int count = 0;
            String[] names = source.list();
            if (names != null) {
                for (String name : names) {
                    // Every entry except "newtoc" counts as a chapter, subfolders included.
                    if (!"newtoc".equals(name)) {
                        count++;
                    }
                }
            }
            // Sources holding only the table of contents, or nothing at all, are left out.
            if (count > 0) {
                // The folder name is passed as both of the first two arguments.
                list.add(new TocDownloadSummary(tocId, tocId, count));
            }
        }
        return list;
    }

    /** Asks before deleting the downloaded chapters of one source. */
    final void confirmDelete(String tocId) {
        // The positive button hands tocId to DeleteChapterDialogListener; the negative button goes
        // to DismissDialogListener2 with this activity.
        new AlertDialog.Builder(this).setTitle("删除预读章节").setMessage("确定删除该来源已下载的章节吗？")
                .setPositiveButton("删除", new DeleteChapterDialogListener(this, tocId))
                .setNegativeButton("取消", new DismissDialogListener2(this)).show();
    }
}
