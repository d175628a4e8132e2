package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;
import com.zenririo.comicsreader.reader.view.zoomable.ZoomableDraweeView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.ChapterKeysRoot;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import static com.sollalix.zhuishushenqi.ReaderSdkSteps.follow;
import static com.sollalix.zhuishushenqi.ReaderSdkSteps.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Reading a comic in the SDK's cartoon reader (c01: chapter 1 "开张", free, 4 pages). */
@RunWith(RobolectricTestRunner.class)
public class CartoonReaderTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Before
    public void freshStart() throws Exception {
        ReaderSdkSteps.freshStart();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens c01 in the reader and waits for its first page. */
    private static CartoonReaderActivity open() {
        // The reader takes its source (toc id) from the extra named "" (a name stripped from the
        // original code), which buildIntent then overwrites with a boolean: opened from the book
        // page, the reader never learns its source and shows the reload view. The test hands it
        // the source the book page offers for c01, as the lost extra would have.
        Intent intent = CartoonReaderActivity.buildIntent(RuntimeEnvironment.getApplication(), "c01", "猫咪料理长", "toc-c01",
                null, false, null, false, false, false, true, true, 0, 4);
        intent.putExtra("", "toc-c01");
        CartoonReaderActivity reader = Robolectric.buildActivity(CartoonReaderActivity.class, intent).setup().get();
        ComicsReaderView pages = pages(reader);
        assertNotNull(pages);
        TestHost.waitUntil(() -> pages.getCurrentPager() != null);
        return reader;
    }

    private static ComicsReaderView pages(CartoonReaderActivity reader) {
        return find(reader.getWindow().getDecorView(), ComicsReaderView.class);
    }

    /** Opens the menu, its table of contents, and picks the chapter at that index. */
    private static void pickFromToc(CartoonReaderActivity reader, int index) {
        reader.menuLayout.toggleMenu();
        reader.findViewById(R.id.cartoon_menu_toc).performClick();
        TestHost.waitUntil(() -> reader.getFragmentManager().findFragmentByTag("cartoon_toc") != null);
        DialogFragment toc = (DialogFragment) reader.getFragmentManager().findFragmentByTag("cartoon_toc");
        ListView chapters = toc.getDialog().findViewById(R.id.dialog_toc_list_2);
        assertEquals(4, chapters.getCount());
        chapters.performItemClick(null, index, index);
    }

    @Test
    public void theModeDialogShowsTheBooksScrollingModeBeforeAChapterHasLoaded() throws Exception {
        TestHost.offline(() -> {
            // book size type 4 is read by scrolling up and down, the dialog's second choice
            Intent intent = CartoonReaderActivity.buildIntent(RuntimeEnvironment.getApplication(), "c01", "猫咪料理长", "toc-c01",
                    null, false, null, false, false, false, true, true, 4, 4);
            intent.putExtra("", "toc-c01");
            CartoonReaderActivity reader = Robolectric.buildActivity(CartoonReaderActivity.class, intent).setup().get();
            reader.menuLayout.toggleMenu();
            reader.findViewById(R.id.cartoon_menu_mode).performClick();
            assertEquals(1, ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getCheckedItemPosition());
        });
    }

    @Test
    public void openingAComicShowsTheFirstChapterPages() {
        ComicsReaderView pages = pages(open());
        PagerBean first = pages.getCurrentPager();
        assertEquals(0, first.chapterIndex);
        assertEquals(0, first.pagerIndex);
        assertEquals(4, first.totalPager);
        assertTrue(first.imgurl, first.imgurl.contains("c01"));
        assertEquals(4, find(pages, ViewPager.class).getAdapter().getCount());
    }

    @Test
    public void theTableOfContentsJumpsToTheChapterPicked() {
        CartoonReaderActivity reader = open();
        pickFromToc(reader, 1);
        ComicsReaderView pages = pages(reader);
        TestHost.waitUntil(() -> pages.getCurrentPager().chapterIndex == 1);
        assertEquals(0, pages.getCurrentPager().pagerIndex);
        assertEquals(3, pages.getCurrentPager().totalPager);
    }

    @Test
    public void aVipChapterStaysLockedForAUserWhoHasNotBoughtIt() throws Exception {
        signIn();
        CartoonReaderActivity reader = open();
        pickFromToc(reader, 2);
        follow(CartoonBatchBuyActivity.class);
        assertEquals(0, pages(reader).getCurrentPager().chapterIndex);
        ChapterKeysRoot keys = ApiClient.getApi().getBoughtChapterKeys("c01", UserManager.getToken());
        for (ChapterKeysRoot.ChapterKey key : keys.getKeys() == null ? new ChapterKeysRoot.ChapterKey[0] : keys.getKeys()) {
            assertFalse("key of the unbought chapter 3", key.getOrder() == 3);
        }
    }

    @Test
    public void aComicAddedFromTheReadersPromptIsOnTheShelf() {
        // the reader saves the book the SDK holds, which the book page sets
        Robolectric.buildActivity(BookInfoActivity.class, BookInfoActivity.newIntent(RuntimeEnvironment.getApplication(), "c01")).setup();
        TestHost.waitUntil(() -> ZSReaderSDK.get().getBookInfo() != null && "c01".equals(ZSReaderSDK.get().getBookInfo().getId()));
        open().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ReaderSdkSteps.waitForText(home, "猫咪料理长");
    }

    @Test
    public void aDoubleTapOnAPageAtRestZoomsIn() {
        ZoomableDraweeView page = find(pages(open()), ZoomableDraweeView.class);
        long now = SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f;
        float y = page.getHeight() / 2f;
        for (int i = 0; i < 4; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y, 0));
        }
        TestHost.waitUntil(() -> !page.getZoomableController().isAnimating());
        assertEquals(3f, page.getZoomableController().getScale(), 0.01f);
    }

    @Test
    public void aDoubleTapDragZoomStaysAtTheScaleWhereItIsReleased() {
        ZoomableDraweeView page = find(pages(open()), ZoomableDraweeView.class);
        long now = SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f;
        float y = page.getHeight() / 2f;
        // tap, then tap again and drag 200 px down: scale 1 * (1 + 0.001 * 200)
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_MOVE, x, y + 200, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y + 200, 0));
        TestHost.waitUntil(() -> !page.getZoomableController().isAnimating());
        assertEquals(1.2f, page.getZoomableController().getScale(), 0.01f);
    }
}
