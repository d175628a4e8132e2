/*
 * Turns each outcome the share SDK reports for a share (completed, failed or cancelled) into a
 * short toast on the screen the chapter manager holds.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ActivityStack;

import java.util.HashMap;

/**
 * Tells the reader how sharing the book to the chosen platform ended.
 */
final class ShareCallback implements PlatformActionListener {
    /**
     * Its context is read at each callback, not at construction, so the toast goes to whichever
     * screen the manager holds when sharing ends.
     */
    private final EpubChapterManager manager;
    private final int platform;

    ShareCallback(EpubChapterManager manager, int platform) {
        this.manager = manager;
        this.platform = platform;
    }

    @Override
    public final void onComplete(Platform p, int action, HashMap<String, Object> result) {
        show("分享成功");
    }

    @Override
    public final void onError(Platform p, int action, Throwable throwable) {
        show("分享失败");
    }

    @Override
    public final void onCancel(Platform p, int action) {
        show("分享已取消");
    }

    private void show(String message) {
        // When the context is null or not an Activity, no toast is shown.
        if (manager.context instanceof Activity) {
            ActivityStack.showToast((Activity) manager.context, message);
        }
    }
}
