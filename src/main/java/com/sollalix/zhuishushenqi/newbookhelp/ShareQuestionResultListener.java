/*
 * Ends the share started by ShareQuestionDialogCallback. onComplete, onError and onCancel each
 * show a toast on the detail activity through ActivityStack.showToast, reaching the activity
 * through owner.owner. None of the platform, action code, result map or throwable arguments are
 * read.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import com.sollalix.zhuishushenqi.util.ActivityStack;

final class ShareQuestionResultListener implements PlatformActionListener {

    private ShareQuestionDialogCallback owner;

    ShareQuestionResultListener(ShareQuestionDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        ActivityStack.showToast(owner.owner.activity, "");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ActivityStack.showToast(owner.owner.activity, "");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ActivityStack.showToast(owner.owner.activity, "");
    }
}
