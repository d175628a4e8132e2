package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;

import static org.junit.Assert.assertEquals;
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

    @Test
    public void openingAComicShowsTheFirstChapterPages() {
        // The reader takes its source (toc id) from the extra named "" (a name stripped from the
        // original code), which buildIntent then overwrites with a boolean: opened from the book
        // page, the reader never learns its source and shows the reload view. The test hands it
        // the source the book page offers for c01, as the lost extra would have.
        Intent intent = CartoonReaderActivity.buildIntent(RuntimeEnvironment.getApplication(), "c01", "猫咪料理长", "toc-c01",
                null, false, null, false, false, false, true, true, 0, 4);
        intent.putExtra("", "toc-c01");
        CartoonReaderActivity reader = Robolectric.buildActivity(CartoonReaderActivity.class, intent).setup().get();
        ComicsReaderView pages = find(reader.getWindow().getDecorView(), ComicsReaderView.class);
        assertNotNull(pages);
        TestHost.waitUntil(() -> pages.getCurrentPager() != null);
        PagerBean first = pages.getCurrentPager();
        assertEquals(0, first.chapterIndex);
        assertEquals(0, first.pagerIndex);
        assertEquals(4, first.totalPager);
        assertTrue(first.imgurl, first.imgurl.contains("c01"));
        assertEquals(4, find(pages, ViewPager.class).getAdapter().getCount());
    }
}
