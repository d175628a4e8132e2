/*
 * Tests the book store's network error layout and its retry button. cutOffTheServer saves the
 * three http proxy properties, points them at a closed local port and evicts the idle pooled
 * connections of the app's V5 client, so new requests fail; restore puts the saved values back or
 * clears them. The first test restores the network before clicking retry and expects the list to
 * load. The second keeps the network cut and expects the loading dialog to close over the error
 * layout, which stays visible.
 */
package cn.lorvetro.comic.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import kotlin.Lazy;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.TestHost;
import cn.lorvetro.comic.net.RetrofitFactory;
import cn.lorvetro.comic.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The book store with the comic server out of reach: the error layout, then retry once it is back.
 * The shared server keeps running; the network to it is cut for this test only by routing this
 * JVM's HTTP through a proxy port nobody listens on (http.proxyHost, read by the JDK's default
 * ProxySelector that OkHttp asks for every new route), with no local hosts exempted.
 */
@RunWith(RobolectricTestRunner.class)
public class BookStoreOfflineTest {

    /**
     * The three keys are saved and restored together, so later tests in the same JVM see the proxy
     * settings they had before.
     */
    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    /**
     * Depth-first search for a visible tv_title TextView with non-empty text. A hidden view stops
     * the search for its whole subtree, so titles inside a hidden list do not count.
     */
    private static boolean anyTitle(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getId() == R.id.tv_title && view instanceof TextView && ((TextView) view).length() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (anyTitle(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Closes the idle connections the app's V5 client keeps from earlier requests, so the next request opens a new one. */
    private static void dropIdleConnections() throws ReflectiveOperationException {
        // RetrofitFactory holds its V5 Retrofit in a static Lazy field named instanceV5$delegate,
        // which is read here by reflection.
        Field delegate = RetrofitFactory.class.getDeclaredField("instanceV5$delegate");
        delegate.setAccessible(true);
        Lazy<?> lazy = (Lazy<?>) delegate.get(null);
        // An uninitialised Lazy means no client and no pooled connections yet. getValue is not
        // called then, so no client is built here.
        if (lazy.isInitialized()) {
            ((OkHttpClient) ((Retrofit) lazy.getValue()).callFactory()).connectionPool().evictAll();
        }
    }

    /** Routes this JVM's HTTP through a proxy port nobody listens on; returns the settings it replaced. */
    private static String[] cutOffTheServer() throws Exception {
        String[] kept = new String[PROXY_KEYS.length];
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            kept[i] = System.getProperty(PROXY_KEYS[i]);
        }
        int deadPort;
        // Binding port 0 lets the OS pick a free port. Closing the socket at once leaves that port
        // with no listener, so connecting to the proxy is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(deadPort));
        System.setProperty("http.nonProxyHosts", "");
        // Connections already pooled to the server would bypass the new proxy, because a proxy is
        // chosen only when a new route is opened.
        dropIdleConnections();
        return kept;
    }

    private static void restore(String[] kept) {
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            // A null saved value means the property was unset, so it is cleared;
            // System.setProperty throws on a null value.
            if (kept[i] == null) {
                System.clearProperty(PROXY_KEYS[i]);
            } else {
                System.setProperty(PROXY_KEYS[i], kept[i]);
            }
        }
    }

    @Test
    public void withTheServerOutOfReachTheErrorLayoutShowsAndRetryLoadsOnceItIsBack() throws Exception {
        String[] kept = cutOffTheServer();
        MainActivity main;
        View error;
        try {
            main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            error = main.findViewById(R.id.net_error_layout);
            // The wait sits inside try, so the properties are restored even when it fails or times
            // out.
            TestHost.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        } finally {
            // Restoring here, before the retry click, is what makes the server reachable again for
            // the retry.
            restore(kept);
        }
        View list = main.findViewById(R.id.recycle_view);
        // While the server was cut off, the list must not have shown a single title.
        assertEquals(false, anyTitle(list));

        main.findViewById(R.id.net_refresh).performClick();
        // Retry must both hide the error layout and fill the list.
        TestHost.waitUntil(() -> error.getVisibility() == View.GONE && anyTitle(list));
    }

    @Test
    public void aRetryThatFailsAgainLeavesNoLoadingDialogOverTheErrorLayout() throws Exception {
        String[] kept = cutOffTheServer();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            View error = main.findViewById(R.id.net_error_layout);
            TestHost.waitUntil(() -> error.getVisibility() == View.VISIBLE);

            main.findViewById(R.id.net_refresh).performClick();
            // The dialog is taken right after the click, as the latest dialog Robolectric
            // recorded, which must be the loading one.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            TestHost.waitUntil(() -> !loading.isShowing());
            // When the second failure ends, the dialog is gone and the error layout is still the
            // one shown.
            assertEquals(View.VISIBLE, error.getVisibility());
        } finally {
            restore(kept);
        }
    }
}
