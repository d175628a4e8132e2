/*
 * Exit confirmation dialog. On confirm, it marks the app as exiting and finishes every activity in
 * the shared list.
 */
package cn.lorvetro.comic.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.base.Constants;

/**
 * 退出应用确认框：确认后关闭所有页面
 */
public class ExitDialog extends AlertDialog {

    public ExitDialog(Activity activity) {
        super(activity);
        setMessage("确定退出漫画吗？");
        setButton(BUTTON_POSITIVE, "退出", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is set before any activity finishes, so code that runs while they close
                // already sees it.
                ComicApplication.Companion.setExitApp(true);
                // The loop iterates a copy, so it is unaffected if the list changes as activities
                // finish.
                for (Activity open : new ArrayList<>(Constants.INSTANCE.getActivitys())) {
                    open.finish();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }
}
