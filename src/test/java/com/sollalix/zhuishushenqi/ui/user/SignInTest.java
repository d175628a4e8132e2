/*
 * Covers sign-in on the SDK's own screens and what depends on it: My page before and after signing
 * in on AuthLoginActivity, the verification-code countdown, logging out, the user info refresh,
 * and charging while signed out. Home activities are built with openHome and driven by clicks;
 * ReaderSdkSteps supplies fresh mobiles and the sign-in steps, and the server side is checked
 * through ApiClient with the user's token.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import static com.sollalix.zhuishushenqi.ReaderSdkSteps.follow;
import static com.sollalix.zhuishushenqi.ReaderSdkSteps.newMobile;
import static com.sollalix.zhuishushenqi.ReaderSdkSteps.signInOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in to the reader SDK on its own sign-in screen, and the screens that need it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Before
    public void freshStart() throws Exception {
        ReaderSdkSteps.freshStart();
    }

    /**
     * setup runs the home to resumed, so its My page views are ready to read and click.
     */
    private static HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void signingInOnTheSdkScreenShowsTheAccountWithBalanceZeroOnMyPage() throws Exception {
        HomeActivity home = openHome();
        TextView name = home.findViewById(R.id.tv_user_info_name);
        // A fresh start leaves no account, so the name shows the signed-out label.
        assertEquals("未登录", name.getText().toString());
        home.findViewById(R.id.tv_user_info_head_unlogin).performClick();
        AuthLoginActivity login = follow(AuthLoginActivity.class);
        String mobile = newMobile();
        signInOn(login, mobile);

        assertTrue(login.isFinishing());
        assertEquals(mobile, String.valueOf(UserManager.getAccount().getUser().getMobile()));
        // The home updates its name label after the login screen closes; the label is 书友 followed
        // by the mobile from its eighth character on.
        TestHost.waitUntil(() -> name.getText().toString().equals("书友" + mobile.substring(7)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_user_account_content).getVisibility());
        // A new account shows zero coins.
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_user_coin)).getText().toString());
    }

    @Test
    public void aSecondCodeCanBeAskedForWhenTheCountdownEnds() {
        AuthLoginActivity login = Robolectric.buildActivity(AuthLoginActivity.class, AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) login.findViewById(R.id.auth_login_mobile)).setText(newMobile());
        TextView send = login.findViewById(R.id.auth_login_send_code);
        // Two rounds show the button comes back usable after the countdown, not only that it
        // starts.
        for (int round = 0; round < 2; round++) {
            send.performClick();
            TestHost.waitUntil(() -> send.getText().toString().endsWith("秒后重发"));
            assertFalse(send.isEnabled());
            // Advancing the main looper by 60 s runs the whole countdown, so the label returns to
            // its initial text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals("获取验证码", send.getText().toString());
        }
    }

    @Test
    public void loggingOutOnMyPageSignsTheUserOutHereAndOnTheServer() throws Exception {
        HomeActivity home = openHome();
        ReaderSdkSteps.signIn();
        // The token is kept before logout so the server can be asked about it afterwards.
        String token = UserManager.getToken();
        TestHost.waitUntil(() -> home.findViewById(R.id.bt_user_logout).isShown());
        home.findViewById(R.id.bt_user_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitUntil(() -> "未登录".equals(((TextView) home.findViewById(R.id.tv_user_info_name)).getText().toString()));
        assertFalse(UserManager.isLoggedIn());
        ApiClient.getInstance();
        // The server may drop the session after the UI has, so this polls until a balance request
        // with the old token is refused; IOException is rethrown unchecked because the lambda
        // cannot throw checked exceptions.
        TestHost.waitUntil(() -> {
            try {
                return !ApiClient.getApi().getAccountBalance(token, false).isOk();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @Test
    public void theUserInfoRefreshCopiesTheServersGender() throws Exception {
        ReaderSdkSteps.signIn();
        ApiClient.getInstance();
        // The gender is changed on the server only, after sign-in, so the device still holds the
        // old value.
        ApiClient.getApi().changeGender(UserManager.getToken(), "female");
        openHome();
        // Opening the home runs the user info refresh, which copies the server's gender into the
        // stored account.
        TestHost.waitUntil(() -> "female".equals(UserManager.getAccount().getUser().getGender()));
    }

    @Test
    public void aSignedOutUserWhoAsksToChargeIsSentToSignIn() {
        HomeActivity home = openHome();
        // Both routes to charging, the My page button and the SDK's charge call, must land on the
        // sign-in screen, and neither signs anyone in.
        home.findViewById(R.id.user_account_charge).performClick();
        follow(AuthLoginActivity.class);
        ZSReaderSDK.get().charge(home);
        follow(AuthLoginActivity.class);
        assertFalse(UserManager.isLoggedIn());
    }
}
