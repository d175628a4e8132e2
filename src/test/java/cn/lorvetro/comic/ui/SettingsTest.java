/*
 * Drives the comic app's settings tab under Robolectric. Each test opens the main screen through
 * openSettings, switches to the mine tab, taps a settings row and then acts on the dialog or
 * screen that row raises. The checks read the shared preference store (SPUtil), the cache
 * directory, the activity's finishing state and LogUtils' static flag. The quality test also opens
 * the reader through ReaderTest to see the chosen quality reach the page URLs. TestHost.start runs
 * once first so the screens have a host to load from.
 */
package cn.lorvetro.comic.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import cn.lorvetro.comic.BuildConfig;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.ui.activity.AboutUsActivity;
import cn.lorvetro.comic.ui.activity.AppInfoActivity;
import cn.lorvetro.comic.ui.activity.MainActivity;
import cn.lorvetro.comic.ui.activity.ReadActivity;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings tab: picture quality, about and app info. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs once before any test of the class, because every screen opened below loads its data
     * from the host that TestHost starts.
     */
    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    /**
     * Every test starts here. The tab click comes after Screens.open has set the activity up,
     * since the tab view only exists once it has.
     */
    private static MainActivity openSettings() {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        return main;
    }

    @Test
    public void qualityChoiceIsKept() {
        MainActivity main = openSettings();
        main.findViewById(R.id.rl_mine_quality).performClick();
        // The quality row raises the latest dialog, and tapping that dialog's second row stores
        // choice 1, which is what the preference must read afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_second).performClick();
        assertEquals(1, SPUtil.getInstance().getComicQuality());
        // Reopening the dialog checks that the stored choice is shown back: the second row's check
        // image must be visible.
        main.findViewById(R.id.rl_mine_quality).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.second_image).getVisibility());

        // the high quality chosen is what the reader asks the page host for
        ReadActivity read = ReaderTest.openReader();
        assertTrue(read.mPresenter.getContentList().get(0).getImageUrl().endsWith("-high.png"));
    }

    @Test
    public void clearingTheCacheEmptiesItAndExitClosesTheScreens() throws IOException {
        MainActivity main = openSettings();
        // A file in the cache directory gives the clear action something to remove. createNewFile
        // answers false if the file already exists, so the assert also catches a file left from an
        // earlier run.
        File cached = new File(main.getCacheDir(), "page.png");
        assertTrue(cached.createNewFile());
        main.findViewById(R.id.rl_mine_clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result is polled rather than asserted at once, so the test passes whether the file
        // is removed during the click or after it.
        TestHost.waitUntil(() -> !cached.exists());

        main.findViewById(R.id.rl_mine_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Exit is confirmed through the same positive button, after which the main activity must
        // be finishing.
        TestHost.waitUntil(main::isFinishing);
    }

    @Test
    public void aboutLeadsToAppInfoWhereLoggingIsSwitched() {
        MainActivity main = openSettings();
        main.findViewById(R.id.rl_about_us).performClick();
        AboutUsActivity about = Screens.follow(main, AboutUsActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().endsWith(BuildConfig.VERSION_NAME));
        about.findViewById(R.id.about_app_info).performClick();
        AppInfoActivity info = Screens.follow(about, AppInfoActivity.class);
        // Screens.waitForTexts waits for the info rows to show. The key text is matched, but the
        // click is sent to the key's parent view.
        for (TextView key : Screens.waitForTexts(info, R.id.info_key)) {
            if (key.getText().toString().equals("CloseLog")) {
                ((View) key.getParent()).performClick();
            }
        }
        // After the CloseLog row is tapped, the static flag must read 0.
        assertEquals(0, LogUtils.mDebuggable);
        // The field is static and outlives this test, so it is set back to 7 for tests that run
        // later in the same JVM.
        LogUtils.mDebuggable = 7;
    }
}
