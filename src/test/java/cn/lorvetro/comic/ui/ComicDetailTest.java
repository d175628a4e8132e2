/*
 * Tests the comic detail screen against the server's detail reply: the shown fields, collecting
 * and uncollecting, reversing the chapter order, and opening the reader. The collection and
 * chapter state lives in the app's DaoSession tables, which the tests read and, in the last test,
 * fill beforehand. openDetail is shared with BookShelfTest and returns only after the chapter list
 * has loaded.
 */
package cn.lorvetro.comic.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.bean.ChapterResultBean;
import cn.lorvetro.comic.bean.DetailResultBean;
import cn.lorvetro.comic.db.ChapterEntity;
import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.db.gen.ChapterEntityDao;
import cn.lorvetro.comic.db.gen.DaoSession;
import cn.lorvetro.comic.net.RetrofitManager;
import cn.lorvetro.comic.ui.activity.ComicDetailActivity;
import cn.lorvetro.comic.ui.activity.ReadActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comic detail: what it shows, collecting, the chapter order, reading. */
@RunWith(RobolectricTestRunner.class)
public class ComicDetailTest {

    /**
     * The comic used by this class and by BookShelfTest; other tests here use 102, 103 and the
     * unknown id 999999.
     */
    static final long COMIC = 101;

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    static ComicDetailActivity openDetail(long comicId) {
        // "comic_score" is passed as "9.1". Waiting for chapter titles means the detail reply has
        // been applied before openDetail returns.
        Intent intent = new Intent().putExtra("comic_id", comicId).putExtra("comic_score", "9.1");
        ComicDetailActivity detail = Screens.open(ComicDetailActivity.class, intent);
        Screens.waitForTexts(detail, R.id.catalog_title);
        return detail;
    }

    @Test
    public void showsTheComicAndCollectsIt() {
        // The same detail request the screen makes, with "1.4.1", "iphone" and "mht" passed as
        // they stand.
        DetailResultBean expected = RetrofitManager.getComicServiceInstanceV5().getDetail(COMIC, "1.4.1", "iphone", "mht").blockingFirst();
        ComicDetailActivity detail = openDetail(COMIC);
        assertEquals(expected.getComic_name(), ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        assertEquals(expected.getComic_author(), ((TextView) detail.findViewById(R.id.detail_author)).getText().toString());
        assertEquals(expected.getComic_chapter().size(), ((RecyclerView) detail.findViewById(R.id.detail_category_recycler)).getAdapter().getItemCount());

        detail.findViewById(R.id.collection_).performClick();
        // The check mark must flip on the click itself, with no waiting.
        assertTrue(((CheckedTextView) detail.findViewById(R.id.checked_collection)).isChecked());
        DaoSession session = ComicApplication.getInstance().getDaoSession();
        // Collecting stores one chapter row per chapter of the reply, keyed by the comic id in Id.
        // This is polled, since the rows may be written after the click returns.
        TestHost.waitUntil(() -> session.getChapterEntityDao().queryBuilder()
                .where(ChapterEntityDao.Properties.Id.eq(COMIC)).count() == expected.getComic_chapter().size());
        assertTrue(session.getComicEntityDao().load(COMIC).getIsCollected());

        // A second click uncollects, and the flag must be cleared by the time the click returns.
        detail.findViewById(R.id.collection_).performClick();
        assertFalse(session.getComicEntityDao().load(COMIC).getIsCollected());
    }

    @Test
    public void anUnknownComicReportsTheServersError() {
        // No comic with this id exists on the server, and no comic_score extra is given.
        Intent intent = new Intent().putExtra("comic_id", 999999L);
        Screens.open(ComicDetailActivity.class, intent);
        TestHost.waitUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        // The toast must start with the prefix the screen puts before request errors.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("网络异常"));
    }

    @Test
    public void sortTurnsTheChapterOrderAndReadOpensTheReader() {
        ComicDetailActivity detail = openDetail(COMIC);
        // The chapter titles before sorting are kept, so the reversed order can be told apart.
        List<String> before = Screens.strings(Screens.waitForTexts(detail, R.id.catalog_title));
        detail.findViewById(R.id.ll_sort).performClick();
        TestHost.waitUntil(() -> !Screens.strings(Screens.texts(detail.findViewById(R.id.detail_category_recycler), R.id.catalog_title)).equals(before));
        // After the sort, the label must read "正序".
        assertEquals("正序", ((TextView) detail.findViewById(R.id.detail_sort)).getText().toString());

        detail.findViewById(R.id.detail_read).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(COMIC, ((ComicEntity) read.getSerializableExtra("comic_entity")).getComic_id());
        // Reading from the detail screen opens the reader at chapter index 0; the default -1 would
        // show a missing extra.
        assertEquals(0, read.getIntExtra("reader_chapter", -1));
    }

    @Test
    public void readOpensTheReaderAfterTheScreenPausesAndResumes() {
        Intent intent = new Intent().putExtra("comic_id", 103L).putExtra("comic_score", "9.1");
        ActivityController<ComicDetailActivity> controller = Robolectric.buildActivity(ComicDetailActivity.class, intent).setup();
        ComicDetailActivity detail = controller.get();
        Screens.waitForTexts(detail, R.id.catalog_title);
        // Running pause and then resume puts the screen through onPause and onResume before the
        // click, the case this test covers.
        controller.pause().resume();

        detail.findViewById(R.id.detail_read).performClick();
        // Idling the main looper runs work posted by the click before the started activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent read = shadowOf(detail).getNextStartedActivity();
        // The message carries the latest toast, so a failure shows why no reader was opened.
        assertNotNull("no reader opened, toast: " + ShadowToast.getTextOfLatestToast(), read);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(103L, ((ComicEntity) read.getSerializableExtra("comic_entity")).getComic_id());
    }

    @Test
    public void aStoredComicWithAnOlderUpdateShowsAndStoresTheServersNewChapters() {
        long id = 102;
        List<ChapterResultBean> chapters = RetrofitManager.getComicServiceInstanceV5().getDetail(id, "1.4.1", "iphone", "mht").blockingFirst().getComic_chapter();
        // The server lists chapters newest first, so the last element is the oldest chapter.
        ChapterResultBean first = chapters.get(chapters.size() - 1); // the server lists the newest first
        DaoSession session = ComicApplication.getInstance().getDaoSession();
        ComicEntity stored = new ComicEntity();
        stored.setComic_id(id);
        // The stored update time "1" makes the stored comic older than the server's, and only the
        // oldest chapter is stored with it.
        stored.setComicUpdateTime("1");
        stored.setChaptersTitles(Arrays.asList(first.getChapter_name()));
        session.getComicEntityDao().insert(stored);
        ChapterEntity storedChapter = new ChapterEntity();
        storedChapter.setId(id);
        // The key joins comic id and chapter id with "+", for example 102+ followed by the chapter
        // id.
        storedChapter.setChapter_key(id + "+" + first.getChapter_id());
        storedChapter.setChapter_id(first.getChapter_id());
        storedChapter.setChapter_name(first.getChapter_name());
        storedChapter.setStart_num(first.getStart_num());
        storedChapter.setEnd_num(first.getEnd_num());
        session.getChapterEntityDao().insert(storedChapter);

        ComicDetailActivity detail = openDetail(id);
        // The list must show every chapter from the server, not just the one stored.
        assertEquals(chapters.size(), ((RecyclerView) detail.findViewById(R.id.detail_category_recycler)).getAdapter().getItemCount());

        detail.findViewById(R.id.detail_read).performClick();
        assertEquals(ReadActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // After read, the table must hold all of the server's chapters for this comic: the stored
        // one plus the new ones, with no duplicates.
        assertEquals(chapters.size(), session.getChapterEntityDao().queryBuilder().where(ChapterEntityDao.Properties.Id.eq(id)).count());
    }
}
