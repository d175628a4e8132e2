/*
 * Checks that the bookshelf banner follows the ad source split stored under "bookshelf_page" in
 * SPUtil. Each case writes a config, opens BookShelfActivity and waits for the banner text.
 */
package cn.lorvetro.comic.ui;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.ui.activity.BookShelfActivity;
import cn.lorvetro.comic.utils.SPUtil;

/** Which ad source a page's banner comes from, as the stored ad config splits it. */
@RunWith(RobolectricTestRunner.class)
public class AdOriginTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    private static void bannerFrom(String origins, String percents, String shown) {
        // Origins and percents are joined with underscores and paired by position: "gdt_google"
        // with "100_0" gives the first source 100 and the second 0.
        SPUtil.getInstance().putString("bookshelf_page", "{\"banner_screen\":{\"status\":true,\"times\":0,\"change_times\":30,"
                + "\"ad_origin\":\"" + origins + "\",\"ad_percent\":\"" + percents + "\"}}");
        BookShelfActivity shelf = Screens.open(BookShelfActivity.class, new Intent());
        TestHost.waitUntil(() -> Screens.shows(shelf.findViewById(R.id.ll_ad), shown));
    }

    @Test
    public void theSplitPicksTheSourceWithTheWholeShareAndASingleSourceAlwaysShows() {
        // The source that holds the whole share must be the one shown, even when a second source
        // is listed.
        bannerFrom("gdt_google", "100_0", "广告 · gdt");
        bannerFrom("google", "100", "广告 · google");
    }
}
