/*
 * Tests the book store tab against the server's recommend list. The expected data is fetched with
 * the app's own V5 service through blockingFirst and compared with what the screens show. A
 * section header opens MoreActivity with that section's full list, a comic there starts
 * ComicDetailActivity with its id, and the update, rank and category shortcuts each open their
 * screen.
 */
package cn.lorvetro.comic.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.bean.BookBean;
import cn.lorvetro.comic.net.RetrofitManager;
import cn.lorvetro.comic.ui.activity.CategoryActivity;
import cn.lorvetro.comic.ui.activity.ComicDetailActivity;
import cn.lorvetro.comic.ui.activity.MainActivity;
import cn.lorvetro.comic.ui.activity.MoreActivity;
import cn.lorvetro.comic.ui.activity.RankActivity;
import cn.lorvetro.comic.ui.activity.UpdateActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The book store tab: sections from the recommend list, a section's full list, the shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Test
    public void sectionTitleOpensItsFullListAndAComicOpensItsDetail() {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        List<TextView> titles = Screens.waitForTexts(main, R.id.tv_more);
        // Makes the same recommend request as the tab and blocks for the first reply; the first
        // book entry is the first section.
        BookBean first = RetrofitManager.getComicServiceInstanceV5().getRecommendComic().blockingFirst().getData().getBook().get(0);
        assertTrue(Screens.strings(Screens.texts(main.findViewById(R.id.recycle_view), R.id.tv_title)).contains(first.getTitle()));

        ((android.view.View) titles.get(0).getParent().getParent()).performClick();
        // The click goes to the tv_more view's grandparent, which carries the listener that opens
        // the section's full list.
        MoreActivity more = Screens.follow(main, MoreActivity.class);
        List<TextView> names = Screens.waitForTexts(more, R.id.tv_title);
        // The full list must hold every comic of the section, in the server's order, so its first
        // name equals comic_info[0].
        assertEquals(first.getComic_info().size(), ((RecyclerView) more.findViewById(R.id.more_recycler)).getAdapter().getItemCount());
        assertEquals(first.getComic_info().get(0).getComic_name(), names.get(0).getText().toString());

        ((android.view.View) names.get(0).getParent()).performClick();
        // The shadow only records the started intent, so the detail screen itself is never built
        // here.
        Intent detail = org.robolectric.Shadows.shadowOf(more).getNextStartedActivity();
        assertEquals(ComicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The server sends comic_id as a string, while the intent carries a long. The default 0
        // would show up if the extra were missing.
        assertEquals(Long.parseLong(first.getComic_info().get(0).getComic_id()), detail.getLongExtra("comic_id", 0));
    }

    @Test
    public void shortcutsOpenUpdatesRankAndCategories() {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        // Waiting for the section titles makes sure the tab has loaded before its shortcuts are
        // clicked.
        Screens.waitForTexts(main, R.id.tv_more);
        main.findViewById(R.id.ll_update).performClick();
        Screens.follow(main, UpdateActivity.class);
        // Each shortcut is clicked on main, which stays the activity that starts the next screen.
        main.findViewById(R.id.ll_rank).performClick();
        Screens.follow(main, RankActivity.class);
        main.findViewById(R.id.ll_category).performClick();
        Screens.follow(main, CategoryActivity.class);
    }
}
