/*
 * Two read entry points: one for a shelf record and one for a BookInfo. Each branches on content
 * type and calls one of three openers. Only openText uses the flags and openType given at
 * construction; cartoon and epub ignore them. read(BookInfo) also hands the book to the SDK and
 * looks up its shelf record before branching.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Intent;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.reader.ReaderActivity;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderActivity;
import com.sollalix.zhuishushenqi.reader.epub.EpubReader;

/**
 * Opens a book in the reader that fits its content: comics ("picture") in the cartoon reader,
 * "epub" books in the epub reader, text books in the novel reader. A book on the shelf is opened
 * with the source and read mode it was last read with; a book from its detail page, or one put on
 * the shelf unread, starts on the mixed source.
 */
public final class BookModeHelper {
    /** Read mode of the mixed source, which needs only the book id. */
    private static final int MIX_MODE = 5;

    private final Activity activity;
    /**
     * These flags reach only the text reader, as createIntent arguments or extras.
     */
    private final boolean fromEndPage;
    private final boolean questionUser;
    private final boolean noQuestionUser;
    /** Where the reader came from in the forum: 1 review, 2 normal post, 0 elsewhere. */
    private final int openType;

    public BookModeHelper(Activity activity) {
        // Defaults: all flags false and openType 0.
        this(activity, false, false, false, 0);
    }

    public BookModeHelper(Activity activity, boolean fromEndPage, boolean questionUser, boolean noQuestionUser) {
        this(activity, fromEndPage, questionUser, noQuestionUser, 0);
    }

    public BookModeHelper(Activity activity, boolean fromEndPage, boolean questionUser, boolean noQuestionUser,
            int openType) {
        this.activity = activity;
        this.fromEndPage = fromEndPage;
        this.questionUser = questionUser;
        this.noQuestionUser = noQuestionUser;
        this.openType = openType;
    }

    public void read(BookReadRecord record) {
        if (record == null) {
            return;
        }
        String type = record.getContentType();
        if ("picture".equals(type)) {
            // The toc id may be null for a comic; sizeType is 0 because a record has none.
            openCartoon(record.getBookId(), record.getTitle(), record.getTocId(), record.isAllowMonthly(),
                    0, record.getChapterCount());
        } else if ("epub".equals(type)) {
            // A record has no cover, so the epub reader gets null.
            openEpub(record.getBookId(), record.getTitle(), record.isAllowMonthly(), null);
        } else {
            if (record.getTocId() == null) {
                // put on the shelf unread: the reader takes the record's mode, so it gets the mixed source
                record.setTocId("MIX_TOC_ID_" + record.getBookId());
                record.setReadMode(MIX_MODE);
                // Saved so the next open finds a toc id and skips this step. Book "b1" gets
                // "MIX_TOC_ID_b1".
                record.save();
            }
            // Opening from a record always passes false for voucher use.
            openText(record.getBookId(), record.getTitle(), record.getTocId(), record.getReadMode(),
                    record.isAllowMonthly(), false);
        }
    }

    public void read(BookInfo book) {
        if (book == null) {
            return;
        }
        // The book is handed to the SDK before any reader starts.
        ZSReaderSDK.get().setBookInfo(book);
        // null when the book is not on the shelf.
        BookReadRecord record = BookReadRecord.getOnShelf(book.getId());
        String type = book.getContentType();
        if ("picture".equals(type)) {
            // A comic resumes the shelf record's toc id when it has one, and gets null otherwise.
            openCartoon(book.getId(), book.getTitle(), record != null ? record.getTocId() : null,
                    book.isAllowMonthly(), book.getSizetype(), book.getChaptersCount());
        } else if ("epub".equals(type)) {
            openEpub(book.getId(), book.getTitle(), book.isAllowMonthly(), book.getCover());
        } else if (record != null && record.getTocId() != null) {
            openText(book.getId(), book.getTitle(), record.getTocId(), record.getReadMode(),
                    book.isAllowMonthly(), book.isAllowVoucher());
        } else {
            openText(book.getId(), book.getTitle(), "MIX_TOC_ID_" + book.getId(), MIX_MODE,
                    book.isAllowMonthly(), book.isAllowVoucher());
        }
    }

    private void openText(String bookId, String title, String tocId, int readMode, boolean monthly,
            boolean allowVoucher) {
        // The fixed null and false arguments are the same for every text book; only the id, title,
        // toc, end-page flag, monthly and voucher flags vary.
        Intent intent = ReaderActivity.createIntent(activity, bookId, title, tocId, null, false, fromEndPage,
                false, monthly, allowVoucher, null);
        // The read mode travels as EXTRA_BOOK_TYPE.
        intent.putExtra(ReaderActivity.EXTRA_BOOK_TYPE, readMode);
        intent.putExtra("OPEN_TYPE", openType);
        intent.putExtra("QUESTION_USER", questionUser);
        intent.putExtra("NO_QUESTION_USER", noQuestionUser);
        activity.startActivity(intent);
    }

    private void openCartoon(String bookId, String title, String tocId, boolean monthly, int sizeType,
            int chapterCount) {
        activity.startActivity(CartoonReaderActivity.buildIntent(activity, bookId, title, tocId, null, false, null,
                false, false, false, monthly, false, sizeType, chapterCount));
    }

    private void openEpub(String bookId, String title, boolean vip, String cover) {
        // The epub reader is started directly, not through an intent, with type "epub" and the VIP
        // flag taken from monthly.
        new EpubReader(activity, bookId, title, "epub", vip, cover, 0, 0).start();
    }
}
