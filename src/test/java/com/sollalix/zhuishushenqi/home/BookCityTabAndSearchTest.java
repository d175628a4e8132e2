package com.sollalix.zhuishushenqi.home;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.search.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book city of the SDK's home (opened with readBook): its first tab's page, a book link on it, and a search that finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class BookCityTabAndSearchTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Before
    public void freshStart() throws Exception {
        ReaderSdkSteps.freshStart();
    }

    private static HomeActivity openHome() {
        Activity host = Robolectric.setupActivity(Activity.class);
        ZSReaderSDK.get().readBook(host, new ZSReaderSDK.UIConfiguration());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    private static WebView loadedWebView(View view) {
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = loadedWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theFirstBookCityTabLoadsItsPageFromTheServer() throws Exception {
        HomeActivity home = openHome();
        View root = home.getWindow().getDecorView();
        TestHost.waitUntil(() -> loadedWebView(root) != null);
        String url = shadowOf(loadedWebView(root)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("sdk.host.h5")) && url.contains("/bookcity/index"));

        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
        }
    }

    @Test
    public void aBookLinkOfTheBookCityOpensTheBooksDetailInsteadOfLoadingTheLink() throws Exception {
        HomeActivity home = openHome();
        View root = home.getWindow().getDecorView();
        TestHost.waitUntil(() -> loadedWebView(root) != null);
        WebView page = loadedWebView(root);
        String html;
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String link = html.substring(html.indexOf("href=\"") + 6, html.indexOf('"', html.indexOf("href=\"") + 6)).replace("&quot;", "\"");

        assertTrue(link, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void oneBackPressInTheBookCityGoesBackOnePage() {
        HomeActivity home = openHome();
        View root = home.getWindow().getDecorView();
        TestHost.waitUntil(() -> loadedWebView(root) != null);
        WebView page = loadedWebView(root);
        String h5 = System.getProperty("sdk.host.h5");
        // the reader follows two links on the page
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory(h5 + "/bookcity/index?p=2");
        shadowOf(page).pushEntryToHistory(h5 + "/bookcity/index?p=3");

        // one Back press reaches the page's key listener as a key down and then a key up
        // (Robolectric's WebView does not pass key events on to the listener)
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "mListenerInfo"), "mOnKeyListener");
        keys.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keys.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(h5 + "/bookcity/index?p=2", page.getUrl());
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyView() {
        HomeActivity home = openHome();
        home.findViewById(R.id.bookcity_search_rl).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();

        ((EditText) search.findViewById(R.id.search_input_edit)).setText("无此书名之书");
        search.findViewById(R.id.search_input_search).performClick();

        View empty = search.findViewById(R.id.search_book_empty_layout);
        TestHost.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }
}
