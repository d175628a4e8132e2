package cn.lorvetro.comic.ui;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.ui.activity.ComicDetailActivity;
import cn.lorvetro.comic.ui.activity.ReadActivity;
import cn.lorvetro.comic.utils.SPUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reading a comic from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    static ReadActivity openReader() {
        ComicDetailActivity detail = ComicDetailTest.openDetail(ComicDetailTest.COMIC);
        detail.findViewById(R.id.detail_read).performClick();
        ReadActivity read = Screens.follow(detail, ReadActivity.class);
        RecyclerView pages = read.findViewById(R.id.readerRecycler);
        TestHost.waitUntil(() -> pages.getAdapter().getItemCount() > 2);
        return read;
    }

    @Test
    public void readingShowsTheFirstChapterPagesAndRecordsTheRead() {
        ReadActivity read = openReader();
        ComicEntity stored = ComicApplication.getInstance().getDaoSession().getComicEntityDao().load(ComicDetailTest.COMIC);
        assertTrue(stored.getHasRead());
        String title = ((TextView) read.findViewById(R.id.reader_title)).getText().toString();
        assertTrue(title, title.contains(stored.getChaptersTitles().get(0)));
    }

    @Test
    public void volumeKeysTurnPagesOnlyWhenTheSettingIsOn() {
        ReadActivity read = openReader();
        assertFalse(read.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        SPUtil.getInstance().setVolumeControl(true);
        assertTrue(read.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }
}
