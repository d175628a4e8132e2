/*
 * Reports the outcome of a share to the user. Completion, error and cancellation each show a toast
 * on the answer detail activity, which is reached through the channel listener and its parent
 * click listener.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ActivityStack;

import java.util.HashMap;

final class ShareResultListener implements PlatformActionListener {
    private ShareChannelSelectListener parent;

    ShareResultListener(ShareChannelSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ActivityStack.showToast(this.parent.parent.activity, "");
    }

    @Override
    public final void onError(Platform platform, int i, Throwable th) {
        // The platform, the code and the Throwable are not used; each failure takes the same toast
        // call.
        ActivityStack.showToast(this.parent.parent.activity, "");
    }

    @Override
    public final void onCancel(Platform platform, int i) {
        ActivityStack.showToast(this.parent.parent.activity, "");
    }
}
