/*
 * Checks the path from the splash screen to the main screen and its four bottom tabs. launch()
 * builds SplashActivity, waits until it has started another activity and is finishing, and returns
 * that intent; AppMain reuses it. The test then builds MainActivity from that intent and clicks
 * each tab in turn. It uses visible() to check that exactly that tab's fragment is shown.
 */
package cn.lorvetro.comic.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.ui.activity.MainActivity;
import cn.lorvetro.comic.ui.activity.SplashActivity;
import cn.lorvetro.comic.ui.fragment.BookShelfFragment;
import cn.lorvetro.comic.ui.fragment.BookStoreFragment;
import cn.lorvetro.comic.ui.fragment.CategoryFragment;
import cn.lorvetro.comic.ui.fragment.SettingFragment;
import cn.lorvetro.comic.utils.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher to the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        // Runs once for the class before any test, so every test here can reach the server.
        TestHost.start();
    }

    /** Launches the splash screen and returns the activity it opens next. */
    static Intent launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity shadow = shadowOf(splash.get());
        // A one-element array lets the lambda store the intent, since locals captured by a lambda
        // must be effectively final.
        Intent[] next = new Intent[1];
        // The condition is polled until the splash screen has started something, so launch() only
        // returns once another activity is under way.
        TestHost.waitUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        // The splash screen must finish itself, so it is not left behind the screen it opened.
        assertTrue(splash.get().isFinishing());
        return next[0];
    }

    @Test
    public void splashStoresTheAdConfigAndOpensTheMainScreenWithItsTabs() {
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash flow must have stored a "start_page" value through SPUtil before moving on.
        assertNotNull(SPUtil.getInstance().getString("start_page"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(visible(main, BookStoreFragment.class));
        // tabs and shown are parallel arrays: clicking tabs[i] must show shown[i] and hide the
        // other three. The book store comes last, so the loop also checks switching back to the
        // tab shown at start.
        int[] tabs = {R.id.tab_category, R.id.tab_bookshelf, R.id.tab_mine, R.id.tab_bookstore};
        Class<?>[] shown = {CategoryFragment.class, BookShelfFragment.class, SettingFragment.class, BookStoreFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertTrue(visible(main, shown[i]));
            for (Class<?> other : shown) {
                if (other != shown[i]) {
                    assertFalse(visible(main, other));
                }
            }
        }
    }

    private static boolean visible(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // Both the fragment's own state and its root view's visibility must agree, so a
                // fragment that is attached but whose view is hidden counts as not visible. Only
                // the first fragment of the type is examined. A type with no fragment at all
                // returns false.
                return fragment.isVisible() && fragment.getView().getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }
}
