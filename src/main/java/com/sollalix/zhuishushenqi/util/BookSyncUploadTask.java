/*
 * Sends one bookshelf or feed change to the server in the background and, once the server reports
 * success, marks each affected book as synced in BookSyncRecord. The constructor fixes every
 * input, doInBackground picks the ApiService call from modifyType, and onPostExecute writes the
 * records on the UI thread. A failed or unsupported call yields a null result, which leaves the
 * records untouched.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.db.BookSyncRecord;
import com.sollalix.zhuishushenqi.model.SyncUploadResult;

import java.io.IOException;

public final class BookSyncUploadTask extends BaseAsyncTask {
    private final ApiService api;
    private String[] bookIds;
    private String bookId;
    private BookSyncRecord.BookModifyType modifyType;
    private String token;

    public BookSyncUploadTask(Context context, String bookId, String token, BookSyncRecord.BookModifyType modifyType, String... bookIds) {
        super(context);
        this.bookId = bookId;
        this.token = token;
        this.modifyType = modifyType;
        this.bookIds = bookIds;
        ApiClient.getInstance();
        this.api = ApiClient.getApiService();
    }

    /**
     * Joins the ids with commas and no spaces, e.g. {"a","b","c"} gives "a,b,c"; a null or empty
     * array gives an empty string.
     */
    private String joinBookIds() {
        if (this.bookIds == null || this.bookIds.length == 0) {
            return "";
        }
        StringBuffer bookIdsString = new StringBuffer(this.bookIds[0]);
        for (int i = 1; i < this.bookIds.length; i++) {
            bookIdsString.append("," + this.bookIds[i]);
        }
        return bookIdsString.toString();
    }

    /**
     * Returns the server's answer for the call matching modifyType, or null when the call throws
     * IOException or the type has no case here, such as SYNC_SUCCESS.
     */
    private SyncUploadResult syncUpload() {
        SyncUploadResult syncUploadResult = null;
        try {
            switch (this.modifyType) {
                case SHELF_ADD:
                    syncUploadResult = this.api.uploadBookshelf(this.token, joinBookIds());
                    break;
                case SHELF_REMOVE:
                    syncUploadResult = this.api.getBookshelfSync(this.token, joinBookIds());
                    break;
                case FEED_ADD:
                    syncUploadResult = this.api.uploadFeedingBooks(this.token, joinBookIds());
                    break;
                case FEED_REMOVE:
                    syncUploadResult = this.api.getFeedingBooksSync(this.token, joinBookIds());
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return syncUploadResult;
    }

    protected final Object doInBackground(Object[] params) {
        return syncUpload();
    }

    protected final void onPostExecute(Object result) {
        SyncUploadResult syncUploadResult = (SyncUploadResult) result;
        super.onPostExecute(syncUploadResult);
        // Records are written only for a non-null result whose isOk is true; each id in bookIds is
        // stored under the task's bookId, and any exception, including one from a null bookIds
        // array, is printed and dropped.
        if (syncUploadResult != null) {
            try {
                if (syncUploadResult.isOk()) {
                    for (String bookId : this.bookIds) {
                        BookSyncRecord.updateOrCreate(this.bookId, bookId,
                                BookSyncRecord.getTypeId(BookSyncRecord.BookModifyType.SYNC_SUCCESS));
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
