/*
 * Tests how BookReadRecord keeps one row per book id. Reading updates that same row, create(info)
 * puts the book on the shelf without losing a reading position, and removing books through
 * ZSReaderSDK deletes their rows. The table is emptied with an ActiveAndroid Delete before and
 * after every test, so no test sees another test's rows. BookInfo values are parsed from JSON with
 * Gson, and the shelf is read back through ZSReaderSDK.getBookShelfData.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.query.Delete;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookShelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The reading records the shelf and the readers rest on: one row a book, found by its id. */
@RunWith(RobolectricTestRunner.class)
public class BookReadRecordTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Before
    @After
    public void noRecords() {
        // Carries both @Before and @After, so it runs on both sides of every test.
        new Delete().from(BookReadRecord.class).execute();
    }

    private static BookInfo book(String id, String title) {
        // The id and title are spliced into the JSON without escaping, so they must not contain
        // quotes or backslashes.
        return new Gson().fromJson("{\"_id\":\"" + id + "\",\"title\":\"" + title + "\",\"author\":\"沈行舟\"}", BookInfo.class);
    }

    /** Where a reader leaves a text book: toc, host, chapter title and index, character. */
    private static void readTo(BookInfo info, String chapterTitle, int chapterIndex, int charIndex) {
        // The toc and host values are fixed and the last argument is always 0; only the chapter
        // and character position change between calls.
        BookReadRecord.create(info, "toc-1", "host-1", chapterTitle, chapterIndex, charIndex, 0);
    }

    private static List<String> shelfTitles() {
        List<String> titles = new ArrayList<>();
        // Titles are returned in the order getBookShelfData gives the shelf entries.
        for (BookShelf shelf : ZSReaderSDK.get().getBookShelfData()) {
            titles.add(shelf.getBookRecord().getTitle());
        }
        return titles;
    }

    @Test
    public void aShelfBookIsFoundByItsIdAndKeepsOneRowWithTheLastChapterRead() {
        BookInfo info = book("n01", "青灯照剑");
        // create with only the book info puts it on the shelf, which is why getOnShelf finds it.
        BookReadRecord.create(info);
        assertEquals("青灯照剑", BookReadRecord.getOnShelf("n01").getTitle());

        readTo(info, "断剑", 1, 30);
        // The second call updates the same row, so chapter 3 at character 12 wins and getAll still
        // counts 1.
        readTo(info, "最后一招", 3, 12);

        BookReadRecord record = BookReadRecord.getOnShelf("n01");
        assertEquals("最后一招", record.getChapterTitle());
        assertEquals(3, record.getChapterIndex());
        assertEquals(12, record.getCharIndex());
        assertNotNull(record.readTime);
        assertEquals(1, BookReadRecord.getAll().size());
        assertEquals(Arrays.asList("青灯照剑"), shelfTitles());
    }

    @Test
    public void aBookOnlyReadKeepsItsPlaceOffTheShelfUntilItIsAdded() {
        BookInfo info = book("n09", "江湖不问归期");
        // Reading alone makes a record that get finds, but getOnShelf returns null for it and the
        // shelf stays empty.
        readTo(info, "第三章", 2, 40);

        assertEquals(2, BookReadRecord.get("n09").getChapterIndex());
        assertNull(BookReadRecord.getOnShelf("n09"));
        assertTrue(shelfTitles().isEmpty());

        // Adding the book afterwards keeps chapter index 2 from the earlier reading.
        BookReadRecord.create(info);
        assertEquals(2, BookReadRecord.getOnShelf("n09").getChapterIndex());
        assertEquals(Arrays.asList("江湖不问归期"), shelfTitles());
    }

    @Test
    public void removingABookFromTheShelfDeletesItsRecordAndNoOther() {
        BookReadRecord.create(book("n01", "青灯照剑"));
        BookReadRecord.create(book("n09", "江湖不问归期"));
        // A new BookInfo with the same id still updates the existing row rather than adding one.
        readTo(book("n09", "江湖不问归期"), "第三章", 2, 40);

        for (BookShelf shelf : ZSReaderSDK.get().getBookShelfData()) {
            if ("n09".equals(shelf.getBookRecord().getBookId())) {
                // Only the entry whose book id matches is removed, with false as the second
                // argument.
                ZSReaderSDK.get().removeBook(shelf, false);
            }
        }
        assertNull(BookReadRecord.get("n09"));
        assertEquals(Arrays.asList("青灯照剑"), shelfTitles());

        ZSReaderSDK.get().removeAllBooks(ZSReaderSDK.get().getBookShelfData(), false);
        // getAll being empty shows that no off-shelf rows were left behind.
        assertTrue(BookReadRecord.getAll().isEmpty());
    }
}
