/*
 * Exercises ReadActivity as the user reaches it from a comic's detail page: first pages, loading
 * the next chapter, the catalog, taps that turn pages, volume keys and the progress saved in the
 * comic's row. openReader, which DownloadTest also uses, and openFromCatalog both return only once
 * more than two pages are listed. Tap paging depends on an SPUtil setting that tests switch on
 * through the settings dialog or directly. The tap helper sends a down and up pair at a fraction
 * of the screen width. Several tests first idle the main looper for three seconds so the reader's
 * own jump has run.
 */
package cn.lorvetro.comic.ui;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.ui.activity.ComicDetailActivity;
import cn.lorvetro.comic.ui.activity.ReadActivity;
import cn.lorvetro.comic.utils.SPUtil;
import cn.lorvetro.comic.view.MyRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a comic from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    /**
     * Package-private so DownloadTest can start from the same reader.
     */
    static ReadActivity openReader() {
        return openReader(ComicDetailTest.COMIC);
    }

    private static ReadActivity openReader(long comic) {
        ComicDetailActivity detail = ComicDetailTest.openDetail(comic);
        detail.findViewById(R.id.detail_read).performClick();
        ReadActivity read = Screens.follow(detail, ReadActivity.class);
        RecyclerView pages = read.findViewById(R.id.readerRecycler);
        // The reader fills its adapter after the screen opens, so the caller gets a reader that
        // already shows pages.
        TestHost.waitUntil(() -> pages.getAdapter().getItemCount() > 2);
        return read;
    }

    /** Opens a chapter from the reader's catalog; the reader that shows it waits for its pages. */
    private static ReadActivity openFromCatalog(ReadActivity read, int chapter) {
        read.findViewById(R.id.bottom_category).performClick();
        ListView catalog = read.findViewById(R.id.read_list_view_category);
        // getChildAt counts rows laid out in the list, so the wait needs at least chapter + 1 of
        // them.
        TestHost.waitUntil(() -> catalog.getChildCount() > chapter);
        catalog.getChildAt(chapter).performClick();
        // The catalog starts a new reader; the test below shows that the old one is finishing.
        ReadActivity next = Screens.follow(read, ReadActivity.class);
        RecyclerView pages = next.findViewById(R.id.readerRecycler);
        TestHost.waitUntil(() -> pages.getAdapter().getItemCount() > 2);
        return next;
    }

    @Test
    public void readingShowsTheFirstChapterPagesAndRecordsTheRead() {
        ReadActivity read = openReader();
        ComicEntity stored = ComicApplication.getInstance().getDaoSession().getComicEntityDao().load(ComicDetailTest.COMIC);
        // Opening the reader marks the comic read. Its title names the first chapter.
        assertTrue(stored.getHasRead());
        String title = ((TextView) read.findViewById(R.id.reader_title)).getText().toString();
        assertTrue(title, title.contains(stored.getChaptersTitles().get(0)));

        // the end of the page list asks for the next chapter, whose pages follow
        RecyclerView pages = read.findViewById(R.id.readerRecycler);
        int firstChapter = pages.getAdapter().getItemCount();
        // Called directly, as the page list does when it reaches its end.
        read.onLoadMore();
        TestHost.waitUntil(() -> pages.getAdapter().getItemCount() > firstChapter);
    }

    @Test
    public void theCatalogOpensAChapterWhoseProgressTheDetailContinues() {
        ReadActivity read = openReader();
        ReadActivity second = openFromCatalog(read, 1);
        assertTrue(read.isFinishing());
        // The new reader was started with reader_chapter set to the tapped index.
        assertEquals(1, second.getIntent().getIntExtra("reader_chapter", -1));
        // Loaded before the progress changes; only its chapter titles are used.
        ComicEntity stored = ComicApplication.getInstance().getDaoSession().getComicEntityDao().load(ComicDetailTest.COMIC);
        second.onPageChange(1); // what the page list reports as it scrolls
        // Polled because the new current chapter reaches the database after the page change.
        TestHost.waitUntil(() -> ComicApplication.getInstance().getDaoSession().getComicEntityDao().load(ComicDetailTest.COMIC).getCurrentChapter() == 1);

        ComicDetailActivity detail = ComicDetailTest.openDetail(ComicDetailTest.COMIC);
        // The detail page's read button becomes 续看 followed by the title of chapter 1.
        assertEquals("续看" + stored.getChaptersTitles().get(1), ((TextView) detail.findViewById(R.id.detail_read)).getText().toString());
        detail.findViewById(R.id.detail_read).performClick();
        // Tapping it starts a reader at chapter 1, read from the recorded intent.
        assertEquals(1, shadowOf(detail).getNextStartedActivity().getIntExtra("reader_chapter", -1));
    }

    @Test
    public void theEndOfTheLastChapterShowsItsLastPage() {
        // Index 2 is the last chapter in the catalog.
        ReadActivity last = openFromCatalog(openReader(), 2);
        RecyclerView pages = last.findViewById(R.id.readerRecycler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the reader's jump to the saved page
        pages.scrollToPosition(pages.getAdapter().getItemCount() - 1);
        TextView title = last.findViewById(R.id.reader_title);
        // The title must end with that chapter's name and page 5 of 5. As other tests show,
        // position n holds page n, so position 5 is the last page.
        TestHost.waitUntil(() -> title.getText().toString().endsWith(last.getComicEntity().getChaptersTitles().get(2) + "—5/5"));
        assertTrue(pages.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.reader_image).isShown());
    }

    @Test
    public void aTapOnTheRightTurnsThePageOnceTheSettingIsOn() {
        ReadActivity read = openReader();
        MyRecyclerView pages = read.findViewById(R.id.readerRecycler);
        int before = read.getMCurrentPosition();
        tap(pages, 0.9f);
        // With the setting off, a tap at 90% of the width leaves the position unchanged.
        assertEquals(before, read.getMCurrentPosition());

        read.findViewById(R.id.bottom_setting).performClick();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first item of the settings list switches tap paging on, as the next assert confirms.
        settings.getListView().performItemClick(settings.getListView().getChildAt(0), 0, 0);
        assertTrue(SPUtil.getInstance().getTurnPage());
        tap(pages, 0.9f);
        // The same tap now moves forward by exactly one page.
        assertEquals(before + 1, read.getMCurrentPosition());
    }

    @Test
    public void aLeftTapOnTheSecondPageGoesToTheFirst() {
        ReadActivity read = openReader();
        MyRecyclerView pages = read.findViewById(R.id.readerRecycler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the reader's jump to the saved page
        pages.scrollToPosition(2);
        TextView title = read.findViewById(R.id.reader_title);
        // Waits until the title shows page 2 before tapping.
        TestHost.waitUntil(() -> title.getText().toString().contains("—2/"));
        SPUtil.getInstance().setTurnPage(true);
        tap(pages, 0.1f);
        // A tap at 10% of the width moves back from position 2 to 1.
        assertEquals(1, read.getMCurrentPosition());
    }

    @Test
    public void reopenedAtASavedPageARightTapShowsTheNextPage() {
        ReadActivity read = openReader();
        MyRecyclerView pages = read.findViewById(R.id.readerRecycler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the reader's jump to the saved page
        pages.scrollToPosition(3);
        // Scrolling to position 3 saves current page 2 in the comic's row, so the saved page is
        // the position minus one.
        TestHost.waitUntil(() -> ComicApplication.getInstance().getDaoSession().getComicEntityDao().load(ComicDetailTest.COMIC).getCurrentPage() == 2);
        read.finish();

        ReadActivity again = openReader(); // 续看 on the detail page
        RecyclerView againPages = again.findViewById(R.id.readerRecycler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SPUtil.getInstance().setTurnPage(true);
        tap(againPages, 0.9f);
        // The reopened reader resumes at saved page 2 (position 3), and one right tap gives
        // position 4.
        assertEquals(4, again.getMCurrentPosition());
    }

    @Test
    public void atAChaptersLastPageARightTapTurnsToTheLastChapterAlreadyListed() {
        ReadActivity read = openReader(103); // two chapters of 4 pages
        MyRecyclerView pages = read.findViewById(R.id.readerRecycler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the reader's jump to the saved page
        read.onLoadMore(); // the last chapter's pages follow
        // The count reaches 10 adapter items once both chapters are listed.
        TestHost.waitUntil(() -> pages.getAdapter().getItemCount() == 10);
        read.onPageChange(4); // the first chapter's last page
        SPUtil.getInstance().setTurnPage(true);
        // From position 4, the last page of the first chapter, a right tap must go to position 5
        // in the chapter already listed.
        tap(pages, 0.9f);
        int turnedTo = read.getMCurrentPosition();
        shadowOf(Looper.getMainLooper()).idle(); // a toast is posted
        // The latest toast must not be one with that text.
        assertNotEquals("没有下一页了", ShadowToast.getTextOfLatestToast());
        assertEquals(5, turnedTo);
    }

    /**
     * Taps view at a fraction across the screen width, at half the height. With a width of 1000
     * pixels, across 0.9 gives x = 900.
     */
    private static void tap(View view, float across) {
        float x = view.getResources().getDisplayMetrics().widthPixels * across;
        float y = view.getResources().getDisplayMetrics().heightPixels * 0.5f;
        // Down at time 0 and up at 10 ms on the same point, so the view sees a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void volumeKeysTurnPagesOnlyWhenTheSettingIsOn() {
        ReadActivity read = openReader();
        // Off by default, the key is not consumed and onKeyDown returns false. Once the setting is
        // on, it returns true.
        assertFalse(read.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        SPUtil.getInstance().setVolumeControl(true);
        assertTrue(read.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }
}
