/*
 * Dispatches reader menu clicks, which arrive as view ids through the page change callback, to
 * their actions. Every branch except settings and book detail dismisses the menu before acting,
 * and book detail logs only a detail event. The download branch tries the bookType 9 cases in a
 * fixed order and falls back to a plain request with an analytics event.
 */
package com.sollalix.zhuishushenqi.reader;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ReaderMenuClickListener implements PagerWidget.PageChangeListener {
    private ReaderActivity activity;

    ReaderMenuClickListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(int i) {
        if (i == R.id.read_opt_setting) {
            EventTracker.onReaderSetting(this.activity, "阅读器设置按钮点击次数");
            EventTracker.onReaderMenu(this.activity, "Aa设置");
            // Read options are enabled only in vertical mode. The read button is enabled only when
            // the reader is neither vertical nor in pageMode 0; for example, vertical with
            // pageMode 1 gives z true and a disabled button.
            this.activity.readMenu.setReadOptionEnable(this.activity.isVerticalMode());
            boolean z = this.activity.isVerticalMode() || this.activity.pageMode == 0;
            this.activity.readMenu.setReadButtonEnable(!z);
            this.activity.readMenu.showSettings();
            // 8 is View.GONE, which hides the popup container while the settings show.
            this.activity.popupContainer.setVisibility(8);
        } else if (i == R.id.read_opt_toc) {
            EventTracker.onCatalogRelevant(this.activity, "阅读器目录按钮点击次数");
            EventTracker.onReaderMenu(this.activity, "目录");
            this.activity.readMenu.dismiss();
            this.activity.showToc();
        } else if (i == R.id.reader_oper_back) {
            EventTracker.onReaderMenu(this.activity, "返回");
            this.activity.readMenu.dismiss();
            this.activity.onBackPressed();
        } else if (i == R.id.reader_ab_chapter_url_view) {
            EventTracker.onReaderMenu(this.activity, "链接");
            this.activity.readMenu.dismiss();
            this.activity.openChapterLink();
        } else if (i == R.id.reader_ab_read_mode) {
            EventTracker.onReaderMenu(this.activity, "换源");
            this.activity.readMenu.dismiss();
            this.activity.switchReadMode();
            if (this.activity.isVerticalMode()) {
                this.activity.binders[this.activity.currentIndex].relayout();
            }
        } else if (i == R.id.reader_ab_more) {
            EventTracker.onReaderMenu(this.activity, "更多");
            this.activity.readMenu.dismiss();
            this.activity.showMorePopup(this.activity.popupContainer.findViewById(R.id.reader_ab_more));
        } else if (i == R.id.reader_ab_book_detail) {
            EventTracker.onReaderDetail(this.activity, "阅读器详情按钮点击次数");
            this.activity.startActivity(BookInfoActivity.newIntent(this.activity, this.activity.bookId));
        } else if (i == R.id.reader_download) {
            EventTracker.onReaderMenu(this.activity, "缓存");
            this.activity.readMenu.dismiss();
            // Cases are tried in order: chapter download permitted, then user download permission
            // for a non-local book, then logged out, then logged in. Only the first match runs,
            // and types other than 9 fall to the final else.
            if (this.activity.bookType == 9 && this.activity.canDownloadChapters()) {
                // A token exists only when both the account and its token are non-null. Without a
                // token or a reader no download starts, yet the request is still reported with
                // false.
                String token = (UserManager.getAccount() == null || UserManager.getAccount().getToken() == null) ? null : UserManager.getAccount().getToken();
                Reader reader = ZSReaderSDK.get().getReader();
                if (!(token == null || reader == null)) {
                    // The upper bound is the last chapter index plus two, so a last index of 49
                    // passes 51.
                    UserManager.startDownload(this.activity, token, this.activity.bookId, this.activity.getSource(), 0, reader.getLastChapterIndex() + 2);
                }
                this.activity.onDownloadRequested(false);
            } else if (this.activity.bookType == 9 && UserManager.canDownload(this.activity) && !this.activity.isLocalBook) {
                String token2 = (UserManager.getAccount() == null || UserManager.getAccount().getToken() == null) ? null : UserManager.getAccount().getToken();
                Reader reader2 = ZSReaderSDK.get().getReader();
                if (!(token2 == null || reader2 == null)) {
                    UserManager.startDownload(this.activity, token2, this.activity.bookId, this.activity.getSource(), 0, reader2.getLastChapterIndex() + 2);
                }
                this.activity.onDownloadRequested(false);
            } else if (this.activity.bookType == 9 && !this.activity.loggedIn) {
                // An existing session calls onLoggedIn and returns early without
                // onDownloadRequested. Otherwise the SDK's login wrapper, when present, is asked
                // to log in with a ReaderLoginCallback.
                if (UserManager.isLoggedIn()) {
                    this.activity.onLoggedIn();
                    return;
                }
                ZSReaderSDK.LoginListenerWrapper loginListenerWrapper = ZSReaderSDK.get().getLoginListenerWrapper();
                if (loginListenerWrapper != null) {
                    loginListenerWrapper.onLogin(true, new ReaderLoginCallback(this));
                }
            } else if (this.activity.bookType == 9 && this.activity.loggedIn) {
                // Logged-in books get the full download, and this is the only path that reports
                // the request with true.
                String token3 = (UserManager.getAccount() == null || UserManager.getAccount().getToken() == null) ? null : UserManager.getAccount().getToken();
                Reader reader3 = ZSReaderSDK.get().getReader();
                if (!(token3 == null || reader3 == null)) {
                    UserManager.startFullDownload(this.activity, token3, this.activity.bookId, this.activity.getSource(), 0, reader3.getLastChapterIndex() + 2);
                }
                this.activity.onDownloadRequested(true);
            } else {
                // Any other case, including every type other than 9, reports a plain request and
                // records the cache click event.
                this.activity.onDownloadRequested(false);
                MobclickAgent.onEvent(this.activity, "read_cache_click");
            }
        }
    }
}
