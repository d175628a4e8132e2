/*
 * Shows the reading settings as a multi-choice dialog whose checks start from the stored SPUtil
 * values. Each toggle writes straight back to SPUtil, so confirming has nothing left to save.
 * However the dialog goes away, the reading menu is shown again.
 */
package cn.lorvetro.comic.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.lorvetro.comic.ui.activity.ReadActivity;
import cn.lorvetro.comic.utils.SPUtil;

/**
 * 阅读设置：点击左右翻页、音量键翻页、显示电量时间；关闭时收起阅读菜单
 */
public class ReadSettingDialog {

    private static final String[] ITEMS = {"点击屏幕左右翻页", "音量键翻页", "显示电量和时间"};

    private final Activity activity;
    private final ReadActivity readActivity;

    public ReadSettingDialog(Activity activity, ReadActivity readActivity) {
        this.activity = activity;
        this.readActivity = readActivity;
    }

    public void show() {
        final SPUtil sp = SPUtil.getInstance();
        // The order here must match ITEMS, since the click index decides which setting is written.
        boolean[] checked = {sp.getTurnPage(), sp.getVolumeControl(), sp.getBatteryInfo()};
        new AlertDialog.Builder(activity)
                .setTitle("阅读设置")
                .setMultiChoiceItems(ITEMS, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Indexes follow ITEMS: 0 is tap page turning, 1 is volume-key page
                        // turning, and any other index writes the battery and time display.
                        if (which == 0) {
                            sp.setTurnPage(isChecked);
                        } else if (which == 1) {
                            sp.setVolumeControl(isChecked);
                        } else {
                            sp.setBatteryInfo(isChecked);
                        }
                    }
                })
                .setPositiveButton("确定", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        readActivity.showMenu();
                    }
                })
                .show();
    }
}
