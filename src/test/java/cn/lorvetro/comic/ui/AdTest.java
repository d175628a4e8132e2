/*
 * Robolectric tests that switch single ads on in the server's config, drive the app's screens and
 * check that each ad appears where and when the config says. The server and the static flags of
 * MainActivity and Constants outlive each test. adsOff therefore resets both after every test, so
 * no test depends on the order in which they run.
 */
package cn.lorvetro.comic.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.base.Constants;
import cn.lorvetro.comic.ui.activity.MainActivity;
import cn.lorvetro.comic.ui.activity.ReadActivity;
import cn.lorvetro.comic.ui.activity.SplashActivity;
import cn.lorvetro.comic.ui.activity.SplashActivityAD;
import cn.lorvetro.comic.utils.GsonUtils;
import cn.lorvetro.comic.utils.SPUtil;
import cn.lorvetro.novel.reader.bean.TypeBean;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ads as the ad config of the stand-in server switches them. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @After
    public void adsOff() throws IOException {
        // Switches off on the shared server everything a test may have turned on, since the server
        // keeps its config for the whole run.
        TestHost.setAd("start_page", "spread_screen", false);
        TestHost.setAd("home_page", "native_screen", false);
        TestHost.setAd("read_page", "insert_screen", false);
        // Statics survive between tests in the same JVM, so they are reset by hand.
        Constants.INSTANCE.setJumpZS(false);
        MainActivity.nativeADStatus = false;
    }

    @Test
    public void theSplashAdShowsAndTheSpreadSwitchLeadsToTheReaderSdk() throws IOException {
        TestHost.setAd("start_page", "spread_screen", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ViewGroup container = splash.get().findViewById(R.id.splash_container);
        // The ad view arrives after the activity is set up, so the looper is pumped until the
        // container has a child.
        TestHost.waitUntil(() -> container.getChildCount() > 0);
        assertTrue(((TextView) container.getChildAt(0)).getText().toString().startsWith("广告"));

        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the started intent for the checks below.
        TestHost.waitUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertTrue(Constants.INSTANCE.isJumpZS());
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void turningTheDeviceDuringTheSplashAdOpensTheNextScreenOnce() throws IOException {
        TestHost.setAd("start_page", "spread_screen", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ViewGroup container = splash.get().findViewById(R.id.splash_container);
        TestHost.waitUntil(() -> container.getChildCount() > 0);
        // recreate replaces the activity as a configuration change does, so two splash instances
        // get to run.
        splash.recreate();
        ViewGroup again = splash.get().findViewById(R.id.splash_container);
        TestHost.waitUntil(() -> again.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // past the 3 s of both splashes
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        int opened = 0;
        // Drains the application's queue of started activities; a count above one means both
        // instances moved on.
        while (app.getNextStartedActivity() != null) {
            opened++;
        }
        assertEquals(1, opened);
    }

    @Test
    public void theHomeListGetsNativeAdsWhenTheConfigAsks() throws IOException {
        TestHost.setAd("home_page", "native_screen", true);
        AppStartTest.launch();
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        // The flag must already be set from the config once MainActivity is open, before the list
        // is checked.
        assertTrue(MainActivity.nativeADStatus);
        TestHost.waitUntil(() -> Screens.shows(main.findViewById(R.id.recycle_view), "广告"));
    }

    @Test
    public void theReaderShowsAnInterstitialAfterTheConfiguredPageTurns() throws IOException {
        TestHost.setAd("read_page", "insert_screen", true);
        AppStartTest.launch();
        // The number of page turns comes from the config the app stored under "read_page", so the
        // test follows whatever the server sends.
        long turns = GsonUtils.parseObject(SPUtil.getInstance().getString("read_page"), TypeBean.class).getInsert_screen().getTimes();
        ReadActivity read = ReaderTest.openReader();
        // Enabled so that the volume-down presses below count as page turns.
        SPUtil.getInstance().setVolumeControl(true);
        Dialog before = ShadowDialog.getLatestDialog();
        for (int turn = 0; turn < turns; turn++) {
            // Before each turn no new dialog may have appeared, so an ad cannot come early.
            assertSame(before, ShadowDialog.getLatestDialog());
            read.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            // One second of looper time per turn lets the page change and any ad logic run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Dialog ad = ShadowDialog.getLatestDialog();
        // After exactly that many presses, a new dialog must be showing.
        assertTrue(ad != before && ad.isShowing());
        // The dialog's first content view must carry text that begins with "广告".
        assertTrue(((TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getText().toString().startsWith("广告"));
    }

    @Test
    public void returningFromTheBackgroundAfterThePeriodShowsTheSplashAd() {
        SPUtil.getInstance().putBoolean("ad_splash_status", true);
        SPUtil.getInstance().putLong("ad_spread_period", 30);
        // The app is recorded as having gone to the background one minute ago, with the period set
        // to 30.
        SPUtil.getInstance().putLong("ad_app_background_time", System.currentTimeMillis() - 60_000);
        ComicApplication.Companion.setBackGround(true);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        // Opening MainActivity in that state must start SplashActivityAD as the next screen.
        assertEquals(SplashActivityAD.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
