/*
 * Drives the comic reader's download screen. download builds the reader's intent, waits until the
 * chapter manager holds the table of contents, opens the download screen from the reader's menu,
 * picks a grid cell, starts the download and confirms the dialog. The tests then watch the
 * chapter's page folder under CartoonPaths.cartoonPath and the my-downloads grid. They also check
 * that a signed-out user's VIP pick leads to the sign-in screen with nothing stored, and that a
 * book whose contents fail to load gives an empty chapter grid. Every test starts signed out.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.cartoondownload.cache.CartoonPaths;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterManager;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderActivity;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderDownLoadActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;

import static com.sollalix.zhuishushenqi.community.CommunitySteps.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Downloading a comic's chapters from the reader's download action (c01: chapters 1–2 free, 4 pages
 * each; c02: chapter 1 free, chapter 2 VIP).
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Before
    public void signedOut() {
        // Each test starts as a guest. The VIP test relies on this to be sent to sign-in.
        ZSReaderSDK.removeAccount();
    }

    /** Opens the comic in the reader, taps its download action, picks the chapter and starts (over mobile data). */
    private static CartoonReaderDownLoadActivity download(String bookId, int chapterIndex) {
        // The book id is passed twice, and the toc id is "toc-" plus the book id, so c01 gives
        // toc-c01. The remaining arguments are the same for every test.
        Intent intent = CartoonReaderActivity.buildIntent(RuntimeEnvironment.getApplication(), bookId, bookId, "toc-" + bookId,
                null, false, null, false, false, false, true, true, 0, 4);
        intent.putExtra("", "toc-" + bookId); // the reader reads its source (toc id) from the extra named "", a name stripped from the original
        CartoonReaderActivity reader = Robolectric.buildActivity(CartoonReaderActivity.class, intent).setup().get();
        // The menu is only tapped once the singleton chapter manager holds links, so the download
        // screen opens with chapters to list.
        TestHost.waitUntil(() -> CartoonChapterManager.getInstance().getChapterLinks() != null);
        reader.findViewById(R.id.cartoon_menu_download).performClick();
        CartoonReaderDownLoadActivity download = follow(CartoonReaderDownLoadActivity.class);
        ((GridView) download.findViewById(R.id.cartoon_all_chapter)).getChildAt(chapterIndex).performClick();
        // chapterIndex counts grid children from 0, so 0 is the first chapter and 1 is the second.
        download.findViewById(R.id.download_button).performClick();
        // Accepts the dialog that the download button raises.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qd_btn).performClick();
        return download;
    }

    private static File pages(String bookId, int chapterIndex) {
        // One chapter's folder is cartoonPath followed by the book id, a separator and the chapter
        // index. For example, c01 and 0 give cartoonPath + "c01/0" where the separator is "/".
        return new File(CartoonPaths.cartoonPath + bookId + File.separator + chapterIndex);
    }

    @Test
    public void aFreeChapterIsStoredPageByPageAndShownDownloaded() {
        CartoonReaderDownLoadActivity download = download("c01", 0);
        // list() answers null while the folder doesn't exist, so that is checked before the
        // length. 4 is the page count of c01's chapters.
        TestHost.waitUntil(() -> pages("c01", 0).list() != null && pages("c01", 0).list().length == 4);
        GridView mine = download.findViewById(R.id.cartoon_mydownload);
        // The download counts as finished only when the grid shows exactly one item and that
        // item's downloading flag is no longer visible.
        TestHost.waitUntil(() -> mine.getChildCount() == 1
                && mine.getChildAt(0).findViewById(R.id.downloading_flag).getVisibility() != View.VISIBLE);
        assertEquals("第1话", ((TextView) mine.getChildAt(0).findViewById(R.id.tv_gridView_item)).getText().toString());
    }

    @Test
    public void aVipChapterSendsASignedOutUserToSignInAndIsNotStored() {
        // Index 1 is c02's second chapter, the VIP one.
        download("c02", 1);
        follow(AuthLoginActivity.class);
        // Not even the chapter folder may exist, let alone pages in it.
        assertFalse(pages("c02", 1).exists());
    }

    @Test
    public void theDownloadScreenOpensEmptyWhenTheTableOfContentsCannotBeLoaded() {
        // Clearing the singleton stops links left by an earlier book from filling the grid
        // asserted empty below.
        CartoonChapterManager.releaseInstance(); // no links left from an earlier book
        Intent intent = CartoonReaderActivity.buildIntent(RuntimeEnvironment.getApplication(), "c99", "c99", "toc-c99",
                null, false, null, false, false, false, true, true, 0, 4);
        intent.putExtra("", "toc-c99"); // the stand-in server has no such book, so the TOC fetch fails
        CartoonReaderActivity reader = Robolectric.buildActivity(CartoonReaderActivity.class, intent).setup().get();
        // The reload button turning up in the layout is taken as the sign that the load failed.
        TestHost.waitUntil(() -> reader.findViewById(R.id.btn_cartoon_reload) != null);
        reader.findViewById(R.id.cartoon_menu_download).performClick();
        CartoonReaderDownLoadActivity download = follow(CartoonReaderDownLoadActivity.class);
        // The chapter grid's adapter must hold no items at all, not merely show no rows.
        assertEquals(0, ((GridView) download.findViewById(R.id.cartoon_all_chapter)).getAdapter().getCount());
    }
}
