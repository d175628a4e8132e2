/*
 * Calls the listener's onComplete with a null platform, action 0 and null data; ShareUtils posts
 * it after the QQ share.
 */
package com.sollalix.zhuishushenqi.util;

import cn.sharesdk.framework.PlatformActionListener;

final class ShareCompleteRunnable implements Runnable {
    private PlatformActionListener listener;

    ShareCompleteRunnable(PlatformActionListener l) {
        this.listener = l;
    }

    public final void run() {
        this.listener.onComplete(null, 0, null);
    }
}
