/*
 * Shared helpers for Robolectric tests that reach a local StandInServer through system properties.
 * start launches the server and publishes its host settings, offline and setAd change its state,
 * and waitUntil pumps the main looper while background work finishes. The server sits in a static
 * field for the whole JVM, so start must run, as the test classes do in @BeforeClass, before
 * offline uses it.
 */
package cn.lorvetro.comic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.facebook.soloader.SoLoader;

import standin.server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests: one stand-in server for the whole run (the app keeps the base URLs of
 * its first request), and the main looper run until something has happened.
 */
public final class TestHost {

    private static StandInServer server;

    private TestHost() {
    }

    /**
     * Starts the stand-in server once and points the app's host settings at it. Also tells Fresco's
     * SoLoader that there are no native libraries to look for: the host gives the app no native
     * library folder.
     */
    public static void start() {
        SoLoader.setInTestMode();
        // A later call skips this block once comic.host.api is set, so the run keeps a single
        // server as long as the published settings include that key.
        if (System.getProperty("comic.host.api") == null) {
            server = StandInServer.start(0);
            server.hostSettings().forEach(System::setProperty);
        }
    }

    /** Runs the steps with the device offline and the stand-in server stopped, then starts it again as it was. */
    public static void offline(Runnable steps) throws IOException {
        // The port is kept so the server comes back where the app's stored base URLs still point.
        int port = server.port();
        server.stop();
        Context context = RuntimeEnvironment.getApplication();
        // With no active network info, the shadowed ConnectivityManager reports the device as
        // offline to the app.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try {
            steps.run();
        } finally {
            // Runs in finally, so a failing step still restarts the server for the tests that
            // follow.
            server.resume(port);
        }
    }

    /** Switches one kind of ad of one page on or off in the server's ad config. */
    public static void setAd(String page, String screen, boolean status) throws IOException {
        // Parameters go into the query unencoded, so page and screen must be plain names such as
        // "home_page".
        URL url = new URL(System.getProperty("comic.host.ad") + "standin/ads?page=" + page + "&screen=" + screen + "&status=" + status);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        // Any status other than 200 fails the calling test at once.
        if (connection.getResponseCode() != 200) {
            fail("ad config not changed: " + connection.getResponseCode());
        }
        connection.disconnect();
    }

    /**
     * Runs the main looper (its clock included) until the condition holds: at most 600 rounds of 100 ms of
     * looper time, each giving background threads (requests, database) at least 20 ms of real time.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // 600 rounds give 60 s of looper time and at least 12 s of real sleep before the test
        // fails.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Checked only after each idle, so even a condition that is already true costs one 100
            // ms round.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached");
    }
}
