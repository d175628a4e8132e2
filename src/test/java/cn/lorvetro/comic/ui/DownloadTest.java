package cn.lorvetro.comic.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.base.Constants;
import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.service.DownloadService;
import cn.lorvetro.comic.ui.activity.BookShelfActivity;
import cn.lorvetro.comic.ui.activity.ReadActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloading chapters from the reader, and the download list of the bookshelf. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Test
    public void twoChaptersChosenInTheReaderAreStoredAndCountedOnTheShelf() {
        ReadActivity read = ReaderTest.openReader();
        read.findViewById(R.id.bottom_download).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TestHost.waitUntil(() -> Screens.texts(dialog.getWindow().getDecorView(), R.id.cb_download_chapter).size() >= 2);
        List<android.widget.TextView> boxes = Screens.texts(dialog.getWindow().getDecorView(), R.id.cb_download_chapter);
        boxes.get(0).performClick();
        boxes.get(1).performClick();
        assertTrue(((CheckBox) boxes.get(1)).isChecked());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] start = new Intent[1];
        TestHost.waitUntil(() -> (start[0] = shadowOf(read).getNextStartedService()) != null);
        Robolectric.buildService(DownloadService.class, start[0]).create().startCommand(0, 1);
        long id = ComicDetailTest.COMIC;
        TestHost.waitUntil(() -> {
            ComicEntity comic = ComicApplication.getInstance().getDaoSession().getComicEntityDao().load(id);
            ComicApplication.getInstance().getDaoSession().clear();
            return comic.getDownloadedList() != null && comic.getDownloadedList().size() == 2;
        });
        File[] pages = new File(Constants.INSTANCE.getDOWNLOAD_PATH() + File.separator + "comic" + File.separator + id).listFiles();
        assertTrue(pages != null && pages.length > 2);

        BookShelfActivity shelf = Screens.open(BookShelfActivity.class, new Intent());
        shelf.findViewById(R.id.rl_download).performClick();
        String done = Screens.waitForTexts(shelf, R.id.download_progress).get(0).getText().toString();
        assertEquals(shelf.getString(R.string.downloadProgress, 2), done);
        assertEquals(shelf.getString(R.string.downloadMax, 2), Screens.texts(shelf.findViewById(android.R.id.content), R.id.download_max).get(0).getText().toString());
    }
}
