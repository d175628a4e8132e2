package cn.lorvetro.comic.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.ui.activity.AboutUsActivity;
import cn.lorvetro.comic.ui.activity.AppInfoActivity;
import cn.lorvetro.comic.ui.activity.MainActivity;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.SPUtil;

import static org.junit.Assert.assertEquals;

/** The settings tab: picture quality, about and app info. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    private static MainActivity openSettings() {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        return main;
    }

    @Test
    public void qualityChoiceIsKept() {
        MainActivity main = openSettings();
        main.findViewById(R.id.rl_mine_quality).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_second).performClick();
        assertEquals(1, SPUtil.getInstance().getComicQuality());
        main.findViewById(R.id.rl_mine_quality).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.second_image).getVisibility());
    }

    @Test
    public void aboutLeadsToAppInfoWhereLoggingIsSwitched() {
        MainActivity main = openSettings();
        main.findViewById(R.id.rl_about_us).performClick();
        AboutUsActivity about = Screens.follow(main, AboutUsActivity.class);
        about.findViewById(R.id.about_app_info).performClick();
        AppInfoActivity info = Screens.follow(about, AppInfoActivity.class);
        for (TextView key : Screens.waitForTexts(info, R.id.info_key)) {
            if (key.getText().toString().equals("CloseLog")) {
                ((View) key.getParent()).performClick();
            }
        }
        assertEquals(0, LogUtils.mDebuggable);
        LogUtils.mDebuggable = 7;
    }
}
