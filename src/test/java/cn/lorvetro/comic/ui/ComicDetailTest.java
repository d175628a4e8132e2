package cn.lorvetro.comic.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.bean.DetailResultBean;
import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.db.gen.ChapterEntityDao;
import cn.lorvetro.comic.db.gen.DaoSession;
import cn.lorvetro.comic.net.RetrofitManager;
import cn.lorvetro.comic.ui.activity.ComicDetailActivity;
import cn.lorvetro.comic.ui.activity.ReadActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comic detail: what it shows, collecting, the chapter order, reading. */
@RunWith(RobolectricTestRunner.class)
public class ComicDetailTest {

    static final long COMIC = 101;

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    static ComicDetailActivity openDetail(long comicId) {
        Intent intent = new Intent().putExtra("comic_id", comicId).putExtra("comic_score", "9.1");
        ComicDetailActivity detail = Screens.open(ComicDetailActivity.class, intent);
        Screens.waitForTexts(detail, R.id.catalog_title);
        return detail;
    }

    @Test
    public void showsTheComicAndCollectsIt() {
        DetailResultBean expected = RetrofitManager.getComicServiceInstanceV5().getDetail(COMIC, "1.4.1", "iphone", "mht").blockingFirst();
        ComicDetailActivity detail = openDetail(COMIC);
        assertEquals(expected.getComic_name(), ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        assertEquals(expected.getComic_author(), ((TextView) detail.findViewById(R.id.detail_author)).getText().toString());
        assertEquals(expected.getComic_chapter().size(), ((RecyclerView) detail.findViewById(R.id.detail_category_recycler)).getAdapter().getItemCount());

        detail.findViewById(R.id.collection_).performClick();
        assertTrue(((CheckedTextView) detail.findViewById(R.id.checked_collection)).isChecked());
        DaoSession session = ComicApplication.getInstance().getDaoSession();
        TestHost.waitUntil(() -> session.getChapterEntityDao().queryBuilder()
                .where(ChapterEntityDao.Properties.Id.eq(COMIC)).count() == expected.getComic_chapter().size());
        assertTrue(session.getComicEntityDao().load(COMIC).getIsCollected());

        detail.findViewById(R.id.collection_).performClick();
        assertFalse(session.getComicEntityDao().load(COMIC).getIsCollected());
    }

    @Test
    public void anUnknownComicReportsTheServersError() {
        Intent intent = new Intent().putExtra("comic_id", 999999L);
        Screens.open(ComicDetailActivity.class, intent);
        TestHost.waitUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("网络异常"));
    }

    @Test
    public void sortTurnsTheChapterOrderAndReadOpensTheReader() {
        ComicDetailActivity detail = openDetail(COMIC);
        List<String> before = Screens.strings(Screens.waitForTexts(detail, R.id.catalog_title));
        detail.findViewById(R.id.ll_sort).performClick();
        TestHost.waitUntil(() -> !Screens.strings(Screens.texts(detail.findViewById(R.id.detail_category_recycler), R.id.catalog_title)).equals(before));
        assertEquals("正序", ((TextView) detail.findViewById(R.id.detail_sort)).getText().toString());

        detail.findViewById(R.id.detail_read).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(COMIC, ((ComicEntity) read.getSerializableExtra("comic_entity")).getComic_id());
        assertEquals(0, read.getIntExtra("reader_chapter", -1));
    }
}
