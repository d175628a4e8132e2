/*
 * Holds the static steps shared by the SDK tests. freshStart resets process-wide singletons
 * through reflection and initialises the SDK again, signed out. signIn and signInOn take an SMS
 * code from the server's test-only endpoint, fill in the SDK's sign-in screen, and wait until both
 * the login and the first balance event have landed. follow and read move from screen to screen by
 * draining the queue of started activities that Robolectric keeps, and texts and waitForText read
 * what a view tree shows. A test usually calls freshStart in its @Before, then signIn, then follow
 * or read.
 */
package com.sollalix.zhuishushenqi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.lorvetro.comic.TestHost;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.event.BalanceUpdatedEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a reader-SDK user does in the tests: sign in on the SDK's own screen, open the next screen, read texts. */
public final class ReaderSdkSteps {

    /**
     * Private, because the class only holds static steps.
     */
    private ReaderSdkSteps() {
    }

    /**
     * Starts each test as a new process would: signed out, and with the SDK set up for this test's
     * Application. ZSReaderSDK.init runs once per JVM (a static flag) and keeps the Application it
     * was first given, while Robolectric makes a new Application for every test; the SDK's
     * sign-in hook and its preference writes would otherwise go to the first test's Application.
     */
    public static void freshStart() throws ReflectiveOperationException {
        // ActiveAndroid (which creates the tables) and the SDK's DatabaseManager (which reads them)
        // are once-per-process singletons: left from an earlier test they may hold another test's
        // database
        Field helper = Class.forName("com.activeandroid.Cache").getDeclaredField("sHelper");
        Field tables = Class.forName("com.activeandroid.Cache").getDeclaredField("sTables");
        Field manager = com.sollalix.zhuishushenqi.db.sqlite.DatabaseManager.class.getDeclaredField("instance");
        // getDeclaredField can return fields of any access, and setAccessible lets the set and get
        // calls below reach them whatever their modifiers.
        for (Field field : new Field[]{helper, tables, manager}) {
            field.setAccessible(true);
        }
        // These are static fields, so null stands for the instance. Setting them to null leaves
        // neither singleton holding the earlier test's object.
        helper.set(null, null);
        ((java.util.Map<?, ?>) tables.get(null)).clear();
        manager.set(null, null);
        // screens of earlier tests stay registered on the SDK's event bus; a new process has none
        for (String name : new String[]{"handlersByType", "producersByType"}) {
            // Otto's Bus keeps its subscribers and producers in these two maps. Clearing the maps
            // drops every registration at once, without needing the earlier objects to unregister.
            Field registered = com.squareup.otto.Bus.class.getDeclaredField(name);
            registered.setAccessible(true);
            ((java.util.Map<?, ?>) registered.get(com.sollalix.zhuishushenqi.event.BusProvider.getInstance())).clear();
        }
        for (String name : new String[]{"isInitOK", "application"}) {
            Field field = ZSReaderSDK.class.getDeclaredField(name);
            field.setAccessible(true);
            // Sets isInitOK to false and application to null. The ternary is cast to Object so
            // that a boxed Boolean and null can share one branch type.
            field.set(null, name.equals("isInitOK") ? (Object) false : null);
        }
        // With the flag cleared, init runs again and keeps this test's Application.
        ZSReaderSDK.init(RuntimeEnvironment.getApplication(), "YOUR_ZSREADER_APP_ID", "YOUR_ZSREADER_APP_KEY");
        // Signs out any account the previous test left behind.
        ZSReaderSDK.removeAccount();
    }

    /** A mobile number no other test uses, so every test starts with a fresh user (balance 0). */
    public static String newMobile() {
        // Builds an 11-character number: "139" followed by eight zero-padded digits. For example,
        // nextInt answering 42 gives "13900000042". Two tests could draw the same number only with
        // a 1 in 10^8 chance.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Calls one of the stand-in server's test-only endpoints (POST) and answers its body. */
    public static String testOnly(String pathAndQuery) throws IOException {
        URL url = new URL(System.getProperty("sdk.host.api").replaceAll("/$", "") + pathAndQuery);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        // getResponseCode sends the request, and any status other than 200 fails the test before
        // the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // The whole body is read and decoded as UTF-8. The connection is disconnected even if
            // reading throws.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** Fills in the mobile and the SMS code (from the test-only endpoint) on the sign-in screen and submits. */
    public static void signInOn(AuthLoginActivity login, String mobile) throws IOException {
        // The endpoint's reply holds "code":"<digits>", and the group captures the digits, so
        // {"code":"123456"} gives 123456. find has to run before group. Its result isn't checked,
        // so a reply without a code fails at group with IllegalStateException.
        Matcher code = Pattern.compile("\"code\":\"(\\d+)\"").matcher(testOnly("/standin/sdk/sms?mobile=" + mobile));
        code.find();
        ((EditText) login.findViewById(R.id.auth_login_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.auth_login_code)).setText(code.group(1));
        // the sign-in fetches the balance once: wait for it, so that it can't land after a test's own refresh
        boolean[] balance = {false};
        // An anonymous subscriber carrying Otto's @Subscribe method. The one-element array is a
        // flag that both the handler and the wait below can see, which a local boolean variable
        // could not be.
        Object listener = new Object() {
            @Subscribe
            public void onBalance(BalanceUpdatedEvent event) {
                balance[0] = true;
            }
        };
        // Registered before the click, so the balance event can't be posted before anything
        // listens for it.
        BusProvider.getInstance().register(listener);
        login.findViewById(R.id.auth_login_submit).performClick();
        // Both conditions are needed. Being logged in alone could end the wait before the balance
        // event arrives, and that event would then land during the caller's own steps.
        TestHost.waitUntil(() -> UserManager.isLoggedIn() && balance[0]);
        // Unregistered so the listener doesn't outlive this call on the shared bus.
        BusProvider.getInstance().unregister(listener);
    }

    /** Signs a new user in through the SDK's sign-in screen; answers the mobile. */
    public static String signIn() throws IOException {
        String mobile = newMobile();
        // Builds the sign-in screen from its own intent and runs setup (create, start, resume)
        // before its fields are filled in.
        signInOn(Robolectric.buildActivity(AuthLoginActivity.class, AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get(), mobile);
        return mobile;
    }

    /** Opens the first screen of that type started since the last look (other screens started meanwhile are passed over). */
    public static <T extends Activity> T follow(Class<T> type) {
        StringBuilder seen = new StringBuilder();
        // Each getNextStartedActivity call removes one intent, so the loop consumes the queue.
        // Intents of other types are dropped, and a later follow only sees screens started after
        // this one. Null means the queue is empty.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Intents without an explicit component never match and are passed over.
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, next).setup().get();
            }
            seen.append(next).append(' ');
        }
        // The message lists every intent passed over, showing what did start instead.
        throw new AssertionError("no " + type.getSimpleName() + " opened; opened: " + seen);
    }

    /** Opens the book's page, waits for it to load and taps its read button (storage permission granted); answers the reader opened. */
    public static <T extends Activity> T read(String bookId, Class<T> reader) {
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class,
                BookInfoActivity.newIntent(RuntimeEnvironment.getApplication(), bookId)).setup().get();
        // The read button is only tapped once the page's content view is visible, which marks the
        // book info as loaded.
        TestHost.waitUntil(() -> info.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        // Granted before the tap so that any storage permission check made on the way to the
        // reader passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.book_detail_info_search).performClick();
        return follow(reader);
    }

    /** All visible texts under root, joined by new lines. */
    public static String texts(View root) {
        StringBuilder all = new StringBuilder();
        collect(root, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // A view that isn't visible hides its whole subtree, so returning here also skips its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews too, so their text is collected as well.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so texts come out depth-first in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    /** Waits until a visible text under the activity's content holds part. */
    public static void waitForText(Activity activity, String part) {
        // The decor view covers the whole window, including the action bar.
        View root = activity.getWindow().getDecorView();
        // The texts are rebuilt on every poll, so text that appears or becomes visible later is
        // still found.
        TestHost.waitUntil(() -> texts(root).contains(part));
    }
}
