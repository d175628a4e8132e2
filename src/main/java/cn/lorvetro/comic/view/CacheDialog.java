/*
 * Clear-cache confirmation dialog built on FileUtils. It shows the current cache size and clears
 * the cache when the user confirms.
 */
package cn.lorvetro.comic.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.lorvetro.comic.utils.FileUtils;
import cn.lorvetro.comic.utils.ExtendKt;

/**
 * 清除缓存确认框：显示缓存大小，确认后清除
 */
public class CacheDialog extends AlertDialog {

    public CacheDialog(final Activity activity) {
        super(activity);
        setTitle("清除缓存");
        // The size is measured once, when the dialog is constructed, not each time it is shown.
        setMessage("当前缓存 " + FileUtils.getCacheSizeString(activity) + "，确定清除吗？");
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FileUtils.clearCache(activity);
                ExtendKt.toast(activity, "缓存已清除");
            }
        });
        // The cast picks the listener overload over the Message one. A null listener just closes
        // the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }
}
