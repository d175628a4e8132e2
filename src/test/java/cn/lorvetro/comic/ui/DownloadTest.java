/*
 * Drives downloading end to end under Robolectric against the test host. Chapters are picked in
 * the reader's download dialog. The service start that the screen records is caught with shadowOf
 * and given to a DownloadService built by hand. Progress is judged by polling the comic's
 * downloaded list in the database. The first test goes on to check the shelf's counters, reads the
 * stored pages with the server stopped, and removes the download. The other two tests hold a
 * download with a blocking EventBus subscriber, and resume a half-written page file. All three
 * share the helpers nextDownload and downloaded.
 */
package cn.lorvetro.comic.ui;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.CheckBox;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.base.Constants;
import cn.lorvetro.comic.bean.eventbusbean.DownloadEvent;
import cn.lorvetro.comic.db.ChapterEntity;
import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.db.gen.ChapterEntityDao;
import cn.lorvetro.comic.download.FileInfo;
import cn.lorvetro.comic.download.DownloadHelper;
import cn.lorvetro.comic.service.DownloadService;
import cn.lorvetro.comic.ui.activity.BookShelfActivity;
import cn.lorvetro.comic.ui.activity.ComicDetailActivity;
import cn.lorvetro.comic.ui.activity.MainActivity;
import cn.lorvetro.comic.ui.activity.ReadActivity;
import cn.lorvetro.comic.utils.FileUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloading chapters from the reader, the download list of the bookshelf, reading offline, removing, pausing. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Runs once for the class, so the host is up before any screen here loads data from it.
     */
    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Test
    public void twoChaptersChosenInTheReaderAreStoredCountedOnTheShelfReadOfflineAndRemoved() throws IOException {
        // Returns a reader on ComicDetailTest.COMIC that was opened from its detail page, once
        // more than two pages are listed.
        ReadActivity read = ReaderTest.openReader();
        read.findViewById(R.id.bottom_download).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The chapter boxes fill in after the dialog shows. The test polls the dialog's decor view
        // until at least two visible ones exist before tapping.
        TestHost.waitUntil(() -> Screens.texts(dialog.getWindow().getDecorView(), R.id.cb_download_chapter).size() >= 2);
        List<android.widget.TextView> boxes = Screens.texts(dialog.getWindow().getDecorView(), R.id.cb_download_chapter);
        boxes.get(0).performClick();
        boxes.get(1).performClick();
        assertTrue(((CheckBox) boxes.get(1)).isChecked());
        // Confirming makes the screen start the download service. Robolectric only records that
        // start, so the test must run the service itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-element array lets the lambda below store the intent it polls for.
        Intent[] start = new Intent[1];
        // The assignment inside the condition keeps the first non-null start.
        // getNextStartedService takes each recorded start off its queue, so each start can be read
        // only once.
        TestHost.waitUntil(() -> (start[0] = shadowOf(read).getNextStartedService()) != null);
        // Passes no flags and start id 1 to onStartCommand.
        Robolectric.buildService(DownloadService.class, start[0]).create().startCommand(0, 1);
        long id = ComicDetailTest.COMIC;
        // The download is done when the comic's downloaded list holds both chosen chapters. A null
        // list counts as not done.
        TestHost.waitUntil(() -> {
            ComicEntity comic = ComicApplication.getInstance().getDaoSession().getComicEntityDao().load(id);
            return comic.getDownloadedList() != null && comic.getDownloadedList().size() == 2;
        });
        // Pages are stored under DOWNLOAD_PATH/comic/<id>. More than two files are required, so at
        // least one of the two chapters must have left several page files.
        File[] pages = new File(Constants.INSTANCE.getDOWNLOAD_PATH() + File.separator + "comic" + File.separator + id).listFiles();
        assertTrue(pages != null && pages.length > 2);

        BookShelfActivity shelf = Screens.open(BookShelfActivity.class, new Intent());
        shelf.findViewById(R.id.rl_download).performClick();
        String done = Screens.waitForTexts(shelf, R.id.download_progress).get(0).getText().toString();
        // Both counters are formatted with 2, the number of chapters chosen, so a finished
        // download shows progress equal to its max.
        assertEquals(shelf.getString(R.string.downloadProgress, 2), done);
        assertEquals(shelf.getString(R.string.downloadMax, 2), Screens.texts(shelf.findViewById(android.R.id.content), R.id.download_max).get(0).getText().toString());

        // offline, with the server stopped, the reader opened from the download list shows the stored pages
        TestHost.offline(() -> {
            // Tapping the row must start a reader. Because the server is stopped, any page image
            // it shows has to come from the stored files.
            shelf.findViewById(R.id.download_rl_container).performClick();
            ReadActivity offline = Screens.follow(shelf, ReadActivity.class);
            RecyclerView shown = offline.findViewById(R.id.readerRecycler);
            // Passes once the first visible page view has a drawable. The error text must then
            // still be GONE.
            TestHost.waitUntil(() -> shown.findViewById(R.id.reader_image) != null
                    && ((ImageView) shown.findViewById(R.id.reader_image)).getDrawable() != null);
            assertEquals(View.GONE, shown.findViewById(R.id.reader_error_tx).getVisibility());
        });

        // a long press removes the download with its files
        shelf.findViewById(R.id.download_rl_container).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal is polled for, since it need not finish within the click. It must delete the
        // comic's row, and the next line checks that the whole directory is gone too.
        TestHost.waitUntil(() -> ComicApplication.getInstance().getDaoSession().getComicEntityDao().load(id) == null);
        assertFalse(new File(Constants.INSTANCE.getDOWNLOAD_PATH() + File.separator + "comic" + File.separator + id).exists());
    }

    @Test
    public void aPausedDownloadStopsAndGoesOnWhenTheAppIsEnteredAgain() throws InterruptedException {
        // a comic no other test downloads: the download manager keeps its tasks for the whole run
        long id = 104;
        // Opens the detail page and follows its read button into the reader, as ReaderTest does
        // for the default comic.
        ComicDetailActivity detail = ComicDetailTest.openDetail(id);
        detail.findViewById(R.id.detail_read).performClick();
        ReadActivity read = Screens.follow(detail, ReadActivity.class);
        read.findViewById(R.id.bottom_download).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // This comic lists exactly three chapters. Waiting for all three keeps the buttons from
        // acting on a half-filled list.
        TestHost.waitUntil(() -> Screens.texts(dialog.getWindow().getDecorView(), R.id.cb_download_chapter).size() == 3);
        // The later wait for three downloaded chapters relies on this button choosing all of them
        // before confirming.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Loaded now because pauseTask takes the comic entity to pause.
        ComicEntity comic = ComicApplication.getInstance().getDaoSession().getComicEntityDao().load(id);
        // Registered before the service starts, so the first DownloadEvent is caught. Its handler
        // then holds the posting thread until paused is counted down.
        PauseOnFirstChapter user = new PauseOnFirstChapter();
        EventBus.getDefault().register(user);
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, nextDownload(app)).create().startCommand(0, 1);
        // Waits up to thirty seconds for the first progress report. Returning false fails the
        // test.
        assertTrue(user.reported.await(30, TimeUnit.SECONDS));
        // The pause is submitted while the thread that posted the event is still blocked in
        // onProgress. This puts the pause in place before that thread can go on.
        DownloadHelper.getInstance().pauseTask(comic).submit(app);
        // The pause posts another service start. It reaches the same service instance with start
        // id 2.
        service.withIntent(nextDownload(app)).startCommand(0, 2);
        // Only now is the subscriber released, so the held thread resumes with the pause already
        // applied.
        user.paused.countDown();
        // Unregistering keeps later progress events from reaching a handler that was built to
        // block.
        EventBus.getDefault().unregister(user);

        // The chapter already reported finishes. The one-second sleep then shows that the count
        // stays at 1 instead of going on to the other chapters.
        TestHost.waitUntil(() -> downloaded(id) == 1);
        Thread.sleep(1000);
        assertEquals(1, downloaded(id));

        // Entering the app again is expected to post a new start for the paused task. A fresh
        // service with start id 3 carries the download on to all three chapters.
        Screens.open(MainActivity.class, new Intent());
        Robolectric.buildService(DownloadService.class, nextDownload(app)).create().startCommand(0, 3);
        TestHost.waitUntil(() -> downloaded(id) == 3);
    }

    @Test
    public void aPageCutOffHalfWayIsResumedWhenItsChapterIsDownloaded() throws IOException {
        long id = 110; // a comic no other test downloads
        ComicDetailActivity detail = ComicDetailTest.openDetail(id);
        detail.findViewById(R.id.detail_read).performClick();
        ReadActivity read = Screens.follow(detail, ReadActivity.class);
        // page 1 of the first chapter (default quality) was cut off half-way in an earlier run: its record and file hold the first half
        ChapterEntity chapter = ComicApplication.getInstance().getDaoSession().getChapterEntityDao().queryBuilder()
                .where(ChapterEntityDao.Properties.Id.eq(id)).build().list().get(0);
        // Page 1's address is the pages host from the comic.host.pages system property, plus the
        // chapter's middle-quality URL with its $$ placeholder replaced by 1.
        String url = System.getProperty("comic.host.pages") + chapter.getChapterImageUrl_Middle().replace("$$", "1");
        byte[] page;
        // Fetches the whole page straight from the host, so the resumed file can be compared byte
        // for byte.
        try (InputStream in = new URL(url).openStream()) {
            page = in.readAllBytes();
        }
        // The same key, id_0_1, names both the file and its FileInfo record.
        File file = FileUtils.getDownloadPath(String.valueOf(id), id + "_0_1");
        // Writes only the first half of the page. Integer division rounds down, so a 5-byte page
        // leaves 2 bytes.
        Files.write(file.toPath(), Arrays.copyOf(page, page.length / 2));
        // The record carries the key, URL and path of the partial file, with the full length and
        // the half length written above.
        ComicApplication.getInstance().getDaoSession().getFileInfoDao().insert(new FileInfo(id + "_0_1", url, file.getPath(),
                page.length, page.length / 2, 45, 0, chapter.getChapter_name(), 1, id, 1));

        read.findViewById(R.id.bottom_download).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TestHost.waitUntil(() -> Screens.texts(dialog.getWindow().getDecorView(), R.id.cb_download_chapter).size() == 3);
        // Only the first chapter, the one owning the partial page, is chosen.
        Screens.texts(dialog.getWindow().getDecorView(), R.id.cb_download_chapter).get(0).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robolectric.buildService(DownloadService.class, nextDownload(RuntimeEnvironment.getApplication())).create().startCommand(0, 1);
        TestHost.waitUntil(() -> downloaded(id) == 1);
        // The stored file must now equal the whole page fetched above.
        assertArrayEquals(page, Files.readAllBytes(file.toPath()));
    }

    /** A user who pauses the download once its first chapter is reported done. */
    public static class PauseOnFirstChapter {
        /**
         * Counted down by the first progress event, which tells the test that a chapter was
         * reported.
         */
        final CountDownLatch reported = new CountDownLatch(1);
        /**
         * Released by the test once the pause is submitted. Until then every event handler waits
         * on it.
         */
        final CountDownLatch paused = new CountDownLatch(1);

        /**
         * POSTING runs the handler on the thread that posts the event, so awaiting here stalls
         * that poster.
         */
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onProgress(DownloadEvent event) throws InterruptedException {
            reported.countDown();
            // After paused reaches zero, await returns at once, so later events pass straight
            // through.
            paused.await();
        }
    }

    /** The next start of the download service, waiting for it where a screen posts it. */
    private static Intent nextDownload(Application app) {
        // A start that was already recorded is taken at once. Otherwise the test polls until the
        // screen posts one. The array lets the lambda assign.
        Intent[] next = {shadowOf(app).getNextStartedService()};
        if (next[0] == null) {
            TestHost.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedService()) != null);
        }
        // Fails if the recorded start was for any other service.
        assertEquals(DownloadService.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Counts downloaded chapters from the database, with a null list counted as 0. load(id) must
     * find the comic's row, or the call throws.
     */
    private static int downloaded(long id) {
        List<Integer> chapters = ComicApplication.getInstance().getDaoSession().getComicEntityDao().load(id).getDownloadedList();
        return chapters == null ? 0 : chapters.size();
    }
}
