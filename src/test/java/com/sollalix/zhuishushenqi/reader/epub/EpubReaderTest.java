package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.widget.TextView;

import com.peltario.epubreader.activity.CoreReaderActivity;
import com.peltario.epubreader.view.BookView;
import com.sdk.EpubReaderManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;

import static com.sollalix.zhuishushenqi.ReaderSdkSteps.follow;
import static com.sollalix.zhuishushenqi.ReaderSdkSteps.texts;
import static com.sollalix.zhuishushenqi.ReaderSdkSteps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The EPUB reader opening a file. The stand-in server has no EPUB book, so the test makes a small
 * EPUB (one chapter, as the SDK downloads them) and hands it to the reader as the SDK's EpubReader
 * does with a downloaded chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class EpubReaderTest {

    private static final String FIRST = "海边的灯塔每晚都亮着，守塔人从不缺席。";

    @BeforeClass
    public static void host() {
        TestHost.start();
    }

    @Before
    public void freshStart() throws Exception {
        ReaderSdkSteps.freshStart();
    }

    private static File smallEpub(File dir) throws Exception {
        return smallEpub(dir, "<p>" + FIRST + "</p>");
    }

    private static File smallEpub(File dir, String body) throws Exception {
        File file = new File(dir, "lighthouse.epub");
        String[][] entries = {
                {"mimetype", "application/epub+zip"},
                {"META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                        + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>"},
                {"OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                        + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>灯塔</dc:title><dc:language>zh</dc:language></metadata>"
                        + "<manifest><item id=\"c1\" href=\"ch1.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                        + "<spine><itemref idref=\"c1\"/></spine></package>"},
                {"OEBPS/ch1.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>灯塔</title></head><body><h1>第一章 灯塔</h1>" + body + "</body></html>"},
        };
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String[] entry : entries) {
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return file;
    }

    /** Opens the chapter file in the reader as the SDK's EpubReader does with a downloaded chapter. */
    private static CoreReaderActivity open(String body) throws Exception {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        EpubReaderManager.CategoryFile chapter = new EpubReaderManager.CategoryFile("e01", "第一章 灯塔");
        chapter.filePath = smallEpub(shelf.getCacheDir(), body).getAbsolutePath();
        chapter.bookName = "灯塔";
        EpubReader book = new EpubReader(shelf, "e01", "灯塔", "epub", false, null, 0, 0);
        EpubReaderManager.getInstance().startReader(shelf, chapter, EpubReaderSettings.getInstance().getSetting(), book);
        return follow(CoreReaderActivity.class);
    }

    @Test
    public void anEpubOpensAtItsFirstChapterWithItsText() throws Exception {
        CoreReaderActivity reader = open("<p>" + FIRST + "</p>");
        waitForText(reader, FIRST);
        assertTrue(texts(reader.getWindow().getDecorView()).contains("第一章 灯塔"));
    }

    @Test
    public void theShareEntryOfTheMenusMoreListOpensTheShareChoices() throws Exception {
        CoreReaderActivity reader = open("<p>" + FIRST + "</p>");
        waitForText(reader, FIRST);
        reader.onShowMenu();
        reader.findViewById(R.id.reader_ab_more).performClick();
        reader.findViewById(R.id.ll_epub_book_share).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信好友"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLargerTextSizeLaysTheChapterOutOnMorePages() throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            body.append("<p>").append(FIRST).append("灯光照着海面，也照着回港的渔船。</p>");
        }
        CoreReaderActivity reader = open(body.toString());
        waitForText(reader, FIRST);
        TextView pageNumber = reader.findViewById(R.id.tv_pageNum);
        TestHost.waitUntil(() -> pageNumber.getText().toString().matches("1/\\d+"));
        int before = Integer.parseInt(pageNumber.getText().toString().substring(2));
        reader.onShowMenu();
        for (int i = 0; i < 6; i++) {
            reader.findViewById(R.id.btn_increase).performClick();
        }
        TestHost.waitUntil(() -> pageNumber.getText().toString().matches("\\d+/\\d+")
                && Integer.parseInt(pageNumber.getText().toString().replaceAll(".*/", "")) > before);
        assertTrue(texts(reader.getWindow().getDecorView()).contains(FIRST));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void theTextIsDrawnAtTheSettingsPixelSizeOnADenseScreen() throws Exception {
        CoreReaderActivity reader = open("<p>" + FIRST + "</p>");
        waitForText(reader, FIRST);
        BookView book = reader.findViewById(R.id.bookView);
        // the setting keeps its text size in px, already converted from sp for this density
        assertEquals(EpubReaderManager.getInstance().getViewSetting().getTextsize(), book.innerView.getTextSize(), 0.5f);
    }
}
