/*
 * Tests the bookshelf screen, which is reached from the main screen's settings tab through
 * rl_mine_manhuajia. Comics reach the shelf either by clicking collect on the detail screen or by
 * writing ComicEntity rows straight into the app's table. The tests then read the shelf's lists
 * and check the table after a long-press delete, a history delete and a collection change. That
 * table is the state the screens and the tests share.
 */
package cn.lorvetro.comic.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.db.gen.ComicEntityDao;
import cn.lorvetro.comic.ui.activity.BookShelfActivity;
import cn.lorvetro.comic.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The bookshelf opened from the settings tab: collection and reading history. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    private static ComicEntityDao comics() {
        // Uses the application's own DAO session, so rows written here are the ones the screens
        // read.
        return ComicApplication.getInstance().getDaoSession().getComicEntityDao();
    }

    private static BookShelfActivity openShelf() {
        // MainActivity is opened directly with an empty intent, without going through the splash
        // screen.
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.rl_mine_manhuajia).performClick();
        return Screens.follow(main, BookShelfActivity.class);
    }

    @Test
    public void aCollectedComicIsOnTheShelfUntilALongPressRemovesIt() {
        // Collecting from the detail screen writes the comic's row; its stored name is what the
        // shelf must then show.
        ComicDetailTest.openDetail(ComicDetailTest.COMIC).findViewById(R.id.collection_).performClick();
        String name = comics().load(ComicDetailTest.COMIC).getComicName();

        BookShelfActivity shelf = openShelf();
        List<TextView> titles = Screens.waitForTexts(shelf, R.id.tv_title);
        // Exactly one title is expected, so rows left by other tests must not be collected.
        assertEquals(Arrays.asList(name), Screens.strings(titles));

        ((View) titles.get(0).getParent()).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The long press opens a confirmation dialog. After its positive button the row's
        // collected flag must clear, and this is polled so the change may land after the click.
        TestHost.waitUntil(() -> !comics().load(ComicDetailTest.COMIC).getIsCollected());
    }

    @Test
    public void theHistoryListsReadComicsNewestFirstAndForgetsADeletedOne() {
        // Writes two read comics with readTime 1000 and 2000. Their ids, 1 and 2, stay clear of
        // COMIC (101).
        for (long id = 1; id <= 2; id++) {
            ComicEntity comic = new ComicEntity();
            comic.setComic_id(id);
            comic.setComicName("读过 " + id);
            comic.setHasRead(true);
            comic.setReadTime(id * 1000);
            comic.setChaptersTitles(Arrays.asList("第1话"));
            comics().insertOrReplace(comic);
        }
        BookShelfActivity shelf = openShelf();
        shelf.findViewById(R.id.rl_history).performClick();
        // Newest first means readTime 2000 sorts ahead of 1000, so comic 2 heads the list.
        assertEquals(Arrays.asList("读过 2", "读过 1"), Screens.strings(Screens.waitForTexts(shelf, R.id.history_title)));

        // The first delete button belongs to the top entry, which is comic 2.
        Screens.texts(shelf.findViewById(android.R.id.content), R.id.history_del).get(0).performClick();
        // The hasRead flag must be cleared by the click itself, since it is checked without
        // waiting. The list refresh after it is polled.
        assertFalse(comics().load(2L).getHasRead());
        TestHost.waitUntil(() -> Screens.strings(Screens.texts(shelf.findViewById(android.R.id.content), R.id.history_title)).equals(Arrays.asList("读过 1")));
    }

    @Test
    public void theShelfTurnsEmptyWhenItsLastComicIsNoLongerCollected() {
        ComicDetailTest.openDetail(ComicDetailTest.COMIC).findViewById(R.id.collection_).performClick();
        BookShelfActivity shelf = openShelf();
        Screens.waitForTexts(shelf, R.id.tv_title);

        // The flag is cleared straight in the table without the shelf being told, so only a new
        // query can notice it.
        ComicEntity comic = comics().load(ComicDetailTest.COMIC);
        comic.setIsCollected(false);
        comics().update(comic);
        // a swipe to the downloads and back queries the collection again
        ViewPager pages = shelf.findViewById(R.id.vp_bookshelf);
        // With smoothScroll false the page changes at once, without animation.
        pages.setCurrentItem(1, false);
        pages.setCurrentItem(0, false);
        // isShown needs the view and all its ancestors to be visible, so the empty layout must
        // really be on screen.
        TestHost.waitUntil(() -> shelf.findViewById(R.id.rl_bookshelf_empty).isShown());
        RecyclerView list = shelf.findViewById(R.id.collection_recycler);
        assertEquals(Collections.emptyList(), Screens.strings(Screens.texts(list, R.id.tv_title)));
        // Both the shown titles and the adapter count must be zero, so stale items cannot sit
        // behind the empty layout.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
