/*
 * Static helpers the community tests share. open builds an activity from an intent and fully sets
 * it up. follow takes the next started intent from the application and opens it after checking its
 * class. signIn asks the test server's SMS endpoint for a code and submits it on the login screen.
 * texts and waitForText read the visible text of a view tree. None of the helpers keeps state;
 * they rely on TestHost having started the server and on the "sdk.host.api" system property being
 * set.
 */
package com.sollalix.zhuishushenqi.community;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A community user's steps: sign in on the SDK's screen, follow to the next screen, tap the action bar, read texts. */
public final class CommunitySteps {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private CommunitySteps() {
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen started last from anywhere, checking its type. */
    public static <T extends Activity> T follow(Class<T> type) {
        // getNextStartedActivity removes the intent from the application shadow's queue, so the
        // same started screen is never followed twice.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        // Compares class names so that a different screen opening fails here with a clear message.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** Signs a new user (balance 0) in through the SDK's sign-in screen with the code from the test-only SMS endpoint. */
    public static void signIn(AuthLoginActivity login) throws Exception {
        // Pads the random number to eight digits, so nextInt returning 42 gives "13800000042";
        // every call makes a new user.
        String mobile = "138" + String.format("%08d", new Random().nextInt(100000000));
        // Strips a single trailing slash from the host property so the path joins without a double
        // slash.
        URL url = new URL(System.getProperty("sdk.host.api").replaceAll("/$", "") + "/standin/sdk/sms?mobile=" + mobile);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        String body;
        try (InputStream in = connection.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the digits of the "code" string field from the JSON reply; if no match is found,
        // group(1) below throws IllegalStateException.
        Matcher code = Pattern.compile("\"code\":\"(\\d+)\"").matcher(body);
        code.find();
        ((EditText) login.findViewById(R.id.auth_login_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.auth_login_code)).setText(code.group(1));
        // Submitting is asynchronous; the wait returns once UserManager reports a logged-in user.
        login.findViewById(R.id.auth_login_submit).performClick();
        TestHost.waitUntil(UserManager::isLoggedIn);
    }

    /** The text button on the right of the screen's action bar ("下一步", "收藏"...). */
    public static TextView actionText(AppCompatActivity activity) {
        return activity.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_custom_right_text);
    }

    /** All visible texts under root, one a line. */
    public static String texts(View root) {
        StringBuilder all = new StringBuilder();
        collect(root, all);
        return all.toString();
    }

    /**
     * Depth-first, in child order. Any view that is not VISIBLE ends the walk for its whole
     * subtree, so INVISIBLE and GONE branches add nothing. Buttons and edit fields are TextViews
     * too, so their texts are included.
     */
    private static void collect(View view, StringBuilder all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    /** Waits until the screen shows a text holding part. */
    public static void waitForText(Activity activity, String part) {
        // Starting from the decor view covers the whole window, the action bar included.
        View root = activity.getWindow().getDecorView();
        TestHost.waitUntil(() -> texts(root).contains(part));
    }
}
