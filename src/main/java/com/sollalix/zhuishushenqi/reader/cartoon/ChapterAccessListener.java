/*
 * Listener for the book-opening request and for the reload button. Every outcome is posted to the
 * UI thread and skipped once the activity is finishing. A ready book opens at the saved chapter
 * and page. A chapter that is not readable goes to the status checks, and an error shows the
 * reload view, whose button starts loading the book again.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;
import android.view.ViewGroup;

import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.bean.ChapterBean;
import com.sollalix.zhuishushenqi.util.ActivityStack;

/**
 * Receives the outcome of opening the book at the saved chapter: ready (the chapter's picture list
 * is cached and readable), VIP required (no chapter key yet), or an error (the reload view is
 * shown). Callbacks may come from a network thread, so the work runs on the UI thread.
 */
final class ChapterAccessListener implements CartoonChapterManager.ChapterAccessListener, CartoonReLoad.ReLoadListener {
    private CartoonReaderActivity activity;

    ChapterAccessListener(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReady() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // The chapter links are loaded first because clampChapter reads them to bound the
                // saved chapter.
                activity.loadChapterLinks();
                int chapter = clampChapter(activity.savedChapter);
                ChapterBean bean = activity.buildChapter(chapter);
                if (bean == null) {
                    // Without a readable picture list (e.g. a VIP chapter whose key is missing)
                    // the purchase checks decide what happens.
                    activity.openChapterByStatus(chapter, ChapterMode.NEXT_CHAPTER, false);
                    return;
                }
                int page = activity.savedWordIndex;
                // A saved page outside the chapter restarts at page 0; for example, page 30 in a
                // chapter of 25 pictures.
                if (page < 0 || page >= bean.totalPager) {
                    page = 0;
                }
                activity.openChapter(bean, page);
                activity.setLoading(false);
                // The cloud record is checked only once a chapter is open and loading has stopped.
                CartoonReaderActivity.checkCloudReadRecord(activity);
            }
        });
    }

    @Override
    public final void onVipRequired() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.loadChapterLinks();
                // Status 3, 4 or 5: auto-buy when the user allowed it and can pay, otherwise the
                // purchase prompt (or sign-in) is shown.
                activity.openChapterByStatus(clampChapter(activity.savedChapter), ChapterMode.NEXT_CHAPTER, false);
            }
        });
    }

    @Override
    public final void onError() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.setLoading(false);
                if (activity.reloadView != null) {
                    activity.reloadView.setReLoadListener(ChapterAccessListener.this);
                    // Android throws when a view that already has a parent is added again, so the
                    // reload view is attached only while it is detached.
                    if (activity.reloadView.getParent() == null) {
                        activity.rootLayout.addView(activity.reloadView);
                    }
                    activity.reloadView.setVisibility(View.VISIBLE);
                    // Brought to the front so it covers the reader content already in the root
                    // layout.
                    activity.reloadView.bringToFront();
                } else {
                    // With no reload view there is no retry button, only a toast.
                    ActivityStack.showToast(activity, "加载失败，请检查网络后重试");
                }
            }
        });
    }

    @Override
    public final void onReload() {
        // The view is detached before reloading so that a later error can attach it again.
        if (activity.reloadView != null && activity.reloadView.getParent() != null) {
            ((ViewGroup) activity.reloadView.getParent()).removeView(activity.reloadView);
        }
        activity.loadBookData();
    }

    /**
     * Keeps an index inside the chapter list: with 10 links, 12 becomes 9 and -1 becomes 0; an
     * empty or missing list gives 0.
     */
    private int clampChapter(int chapter) {
        if (activity.chapterLinks == null || activity.chapterLinks.length == 0) {
            return 0;
        }
        return Math.max(0, Math.min(chapter, activity.chapterLinks.length - 1));
    }
}
