/*
 * Merges the local shelf with the cloud shelf on a background thread, then returns to the UI
 * thread. syncNow sends the local book ids for a diff and adds each cloud-only book by fetching
 * its info. It also collects the local-only ids in upload. The UI runnable uploads those ids,
 * posts LoginUpdateBookRefresh and, when asked, shows the result.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.BookSyncRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginUpdateBookRefresh;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Two-way sync of the shelf with the signed-in user's cloud shelf: books only in the cloud are
 * added here, books only here are uploaded. The shelf screen is told when it is done.
 */
public final class ShelfSyncHelper {
    private final Activity activity;
    private final String token;
    /**
     * Filled by syncNow on the worker thread. It is read only in the UI runnable, which is posted
     * after syncNow has returned.
     */
    private final List<String> upload = new ArrayList<String>();

    public ShelfSyncHelper(Activity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    public final void sync() {
        sync(false);
    }

    public final void sync(final boolean showMsg) {
        // A null token means there is no user to sync for, so no thread is started and no event is
        // posted.
        if (this.token == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                final boolean ok = syncNow();
                // The upload task and the bus event run on the UI thread. They run even when the
                // sync failed, so the shelf screen refreshes either way.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!upload.isEmpty()) {
                            new BookSyncUploadTask(activity, UserManager.getUserId(), token,
                                    BookSyncRecord.BookModifyType.SHELF_ADD, upload.toArray(new String[upload.size()])).start();
                        }
                        BusProvider.getInstance().post(new LoginUpdateBookRefresh());
                        if (showMsg) {
                            ActivityStack.showToast(activity, ok ? "书架同步完成" : "书架同步失败，请稍后再试");
                        }
                    }
                });
            }
        }.start();
    }

    private boolean syncNow() {
        try {
            List<String> localIds = new ArrayList<String>();
            List<BookReadRecord> records = BookReadRecord.getAllOnShelf();
            if (records != null) {
                for (BookReadRecord record : records) {
                    localIds.add(record.getBookId());
                }
            }
            ApiClient.init();
            // The server gets every local shelf id. Its answer lists the cloud shelf books and,
            // separately, every book id the cloud knows.
            RemoteBookShelf cloud = ApiClient.getApiService().diffBookshelf(this.token, localIds);
            if (cloud == null || !cloud.isOk()) {
                return false;
            }
            Set<String> cloudIds = new HashSet<String>();
            if (cloud.getBookShelfs() != null) {
                for (RemoteBookShelf.Book book : cloud.getBookShelfs()) {
                    cloudIds.add(book.getId());
                    // Only cloud books missing locally are fetched one by one. A book whose info
                    // comes back null is not added.
                    if (!localIds.contains(book.getId())) {
                        BookInfo info = ApiClient.getApiService().getBookInfo(book.getId());
                        if (info != null) {
                            BookReadRecord.create(info);
                        }
                    }
                }
            }
            // Ids in the full cloud list count as known even if they are not on the cloud shelf,
            // so they are not uploaded.
            if (cloud.getAllBookIds() != null) {
                cloudIds.addAll(cloud.getAllBookIds());
            }
            // Example: local {a, b}, cloud shelf {b, c} and no other cloud ids. Book c is added
            // here, and only a goes to upload.
            for (String id : localIds) {
                if (!cloudIds.contains(id)) {
                    this.upload.add(id);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
