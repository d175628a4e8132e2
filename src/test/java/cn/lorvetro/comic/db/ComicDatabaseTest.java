/*
 * Robolectric tests of the greenDAO comic database, opened through MySQLiteOpenHelper under the
 * name "comic". One test stores comics and chapters and reads them back through fresh sessions.
 * The other builds a version-1 database by hand and checks that the helper brings it to version 2
 * without losing rows. The comic and chapter builders give every row fixed field values, which the
 * assertions compare against.
 */
package cn.lorvetro.comic.db;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import cn.lorvetro.comic.db.gen.ChapterEntityDao;
import cn.lorvetro.comic.db.gen.ComicEntityDao;
import cn.lorvetro.comic.db.gen.DaoMaster;
import cn.lorvetro.comic.db.gen.DaoSession;
import cn.lorvetro.comic.utils.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The comic database as ComicApplication opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComicDatabaseTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // SPUtil is initialised before each test, ahead of any helper opening the database.
        SPUtil.init(context);
    }

    private DaoSession open() {
        // Each call builds a new helper and session, so a read through a second open() comes from
        // the database rather than from objects cached by the session that wrote them.
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "comic", null);
        return new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    private static ComicEntity comic(long id, boolean collected) {
        ComicEntity entity = new ComicEntity();
        entity.setComic_id(id);
        entity.setComicName("comic " + id);
        entity.setIsCollected(collected);
        // Two chapter titles, which the collection query must read back as the same list.
        entity.setChaptersTitles(Arrays.asList("one", "two"));
        return entity;
    }

    private static ChapterEntity chapter(long comicId, String chapterId) {
        ChapterEntity entity = new ChapterEntity();
        // setId takes the comic's id, and the chapter queries below filter on it.
        entity.setId(comicId);
        entity.setChapter_id(chapterId);
        // Example: comic 12 with chapter "5" gives the key "12+5".
        entity.setChapter_key(comicId + "+" + chapterId);
        entity.setStart_num(1);
        entity.setEnd_num(3);
        return entity;
    }

    @Test
    public void chaptersOfAComicAreKeptSideBySideAndCollectionIsQueried() {
        DaoSession session = open();
        session.getComicEntityDao().insertOrReplaceInTx(comic(12, true));
        session.getComicEntityDao().insertOrReplaceInTx(comic(13, false));
        for (String id : new String[]{"5", "6", "7"}) {
            session.getChapterEntityDao().insertOrReplaceInTx(chapter(12, id));
        }
        session.getChapterEntityDao().insertOrReplaceInTx(chapter(13, "5"));
        // saved again, as a second visit of the detail page does: still one row per chapter
        session.getChapterEntityDao().insertOrReplaceInTx(chapter(12, "5"));

        List<ChapterEntity> chapters = open().getChapterEntityDao().queryBuilder()
                .where(ChapterEntityDao.Properties.Id.eq(12L)).build().list();
        // Three, not four: the second save of chapter 5 of comic 12 replaced its row, and comic
        // 13's chapter is filtered out by id.
        assertEquals(3, chapters.size());
        // end_num is 3 because every chapter() row sets it so.
        assertEquals(3, chapters.get(0).getEnd_num());

        List<ComicEntity> collected = open().getComicEntityDao().queryBuilder()
                .where(ComicEntityDao.Properties.IsCollected.eq(true)).build().list();
        // Only comic 12 was saved as collected.
        assertEquals(1, collected.size());
        assertEquals(12L, collected.get(0).getComic_id());
        assertEquals(Arrays.asList("one", "two"), collected.get(0).getChaptersTitles());
    }

    @Test
    public void upgradeFromVersionOneKeepsRows() {
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, "comic", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created with ifNotExists false, as a fresh version-1 install would
                // have them; onUpgrade stays empty because this helper only ever opens at version
                // 1.
                DaoMaster.createAllTables(new StandardDatabase(db), false);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        DaoSession oldSession = new DaoMaster(old.getWritableDatabase()).newSession();
        oldSession.getComicEntityDao().insert(comic(21, true));
        oldSession.getChapterEntityDao().insert(chapter(21, "1"));
        // Closed so the version-1 helper releases the file before MySQLiteOpenHelper opens it at
        // its own version.
        old.close();

        DaoSession session = open();
        // The raw database is checked to be an SQLiteDatabase; any other type gives -1 and fails
        // the comparison with version 2.
        assertEquals(2, session.getDatabase().getRawDatabase() instanceof SQLiteDatabase
                ? ((SQLiteDatabase) session.getDatabase().getRawDatabase()).getVersion() : -1);
        ComicEntity kept = session.getComicEntityDao().load(21L);
        // The collected flag set before the upgrade must survive it.
        assertTrue(kept.getIsCollected());
        // The chapter saved under comic 21 must still be found by its comic id.
        assertFalse(session.getChapterEntityDao().queryBuilder()
                .where(ChapterEntityDao.Properties.Id.eq(21L)).build().list().isEmpty());
    }
}
