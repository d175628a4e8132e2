/*
 * Checks the rank and weekly update screens against data fetched from the same Retrofit services,
 * by blocking on their first response. The rank test compares the first comic and the second tag
 * with the rank lists, then follows a tag and a row. The offline test checks that the rank screen
 * falls back to its net error view. The update tests match the tab count to the number of days,
 * and check that a day page rebuilt after its view was destroyed shows the same titles as before,
 * with none repeated.
 */
package cn.lorvetro.comic.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.bean.RankResultBean;
import cn.lorvetro.comic.net.RetrofitManager;
import cn.lorvetro.comic.ui.activity.RankActivity;
import cn.lorvetro.comic.ui.activity.UpdateActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rank and weekly update screens of the book store's shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class RankUpdateTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Test
    public void rankShowsATagPerListAndATagTurnsToItsList() {
        // Blocks on the first response, so the expected names come from the same data the screen
        // renders.
        List<RankResultBean.RankTypeBean> ranks = RetrofitManager.getComicServiceInstanceV1().getRank("iphone", "mht").blockingFirst().getData();
        RankActivity rank = Screens.open(RankActivity.class, new Intent());
        List<TextView> names = Screens.waitForTexts(rank, R.id.tv_title);
        assertEquals(ranks.get(0).getList().get(0).getComic_name(), names.get(0).getText().toString());
        // Each rank list has a CheckBox tag, rank0 for the first and rank1 for the second.
        CheckBox first = rank.findViewById(R.id.rank0);
        CheckBox second = rank.findViewById(R.id.rank1);
        assertEquals(ranks.get(1).getName(), second.getText().toString());

        // Clicking the second tag must move the pager to page 1 and leave only that tag checked.
        second.performClick();
        assertEquals(1, ((ViewPager) rank.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(second.isChecked());
        assertFalse(first.isChecked());

        ((android.view.View) names.get(0).getParent()).performClick();
        // Tapping the row that holds the title must start ComicDetailActivity; follow fails on any
        // other screen.
        Screens.follow(rank, cn.lorvetro.comic.ui.activity.ComicDetailActivity.class);
    }

    @Test
    public void rankWithTheServerOutOfReachShowsItsNetErrorView() throws Exception {
        TestHost.offline(() -> {
            RankActivity rank = Screens.open(RankActivity.class, new Intent());
            // isShown also requires every ancestor to be visible, so the error layout must really
            // be on screen.
            TestHost.waitUntil(() -> rank.findViewById(R.id.net_error_layout).isShown());
        });
    }

    @Test
    public void updatesShowADayTabPerDayWithThatDaysComics() {
        UpdateActivity update = Screens.open(UpdateActivity.class, new Intent());
        List<TextView> names = Screens.waitForTexts(update, R.id.tv_title);
        assertFalse(names.isEmpty());
        TabLayout tabs = update.findViewById(R.id.tabLayout);
        // One tab per entry in the update list returned by the V5 service.
        assertEquals(RetrofitManager.getComicServiceInstanceV5().getUpdate("25542902", "iphone", "mht", "iphone", "1.4.2").blockingFirst().getUpdate().size(), tabs.getTabCount());
    }

    @Test
    public void aDayPageRebuiltAfterSwipingFarAwayShowsItsComicsOnce() {
        UpdateActivity update = Screens.open(UpdateActivity.class, new Intent());
        Screens.waitForTexts(update, R.id.tv_title);
        ViewPager pager = update.findViewById(R.id.viewPager);
        // Fragments added by a FragmentPagerAdapter carry the tag android:switcher:<pager
        // id>:<position>, so this finds the first day's fragment.
        Fragment first = update.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        List<String> before = Screens.strings(Screens.texts(first.getView(), R.id.tv_title));
        assertFalse(before.isEmpty());

        // Jumps without animation. The wait below requires page 0's view to be destroyed while the
        // fragment object is kept.
        pager.setCurrentItem(3, false);
        TestHost.waitUntil(() -> first.getView() == null);
        pager.setCurrentItem(0, false);
        // Returning rebuilds the view. Its titles must equal the first list exactly, so items
        // added again on rebuild would fail the check.
        TestHost.waitUntil(() -> first.getView() != null && !Screens.texts(first.getView(), R.id.tv_title).isEmpty());
        assertEquals(before, Screens.strings(Screens.texts(first.getView(), R.id.tv_title)));
    }
}
