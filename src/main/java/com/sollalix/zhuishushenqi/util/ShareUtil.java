/*
 * Passes sharing straight to ShareUtils, with the same arguments in the same order.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shares a book page; the work is ShareUtils'.
 */
public final class ShareUtil {
    private ShareUtil() {
    }

    public static void share(Context context, String title, String content, String webUrl, String imageUrl,
            int platform, PlatformActionListener listener) {
        ShareUtils.share(context, title, content, webUrl, imageUrl, platform, listener);
    }
}
