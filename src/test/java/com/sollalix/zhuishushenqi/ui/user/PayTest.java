/*
 * Tests the account pages of a signed-in user: the balance on My page and PayAccountActivity, the
 * charge page, voucher codes and membership. Each test creates a user through signIn and shapes
 * its server account with testOnly calls to the host's test-only endpoints (credit, ticket,
 * monthly, gift) before opening screens, then checks both the UI and the server, the latter
 * through serverBalance. The home activity is kept in a controller field so closeHome can tear it
 * down after each test.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.ui.ChargeActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import static com.sollalix.zhuishushenqi.ReaderSdkSteps.follow;
import static com.sollalix.zhuishushenqi.ReaderSdkSteps.signIn;
import static com.sollalix.zhuishushenqi.ReaderSdkSteps.testOnly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in user's balance, charging through the Alipay stand-in, and redeeming a voucher code. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Before
    public void freshStart() throws Exception {
        ReaderSdkSteps.freshStart();
    }

    /**
     * JUnit makes a new instance for each test, so this starts null every time and holds the last
     * home that test built.
     */
    private ActivityController<HomeActivity> home;

    /** A home left open would keep its book-city fragment on the event bus, bound to this test's Application. */
    @After
    public void closeHome() {
        if (home != null) {
            // Pause, stop and destroy run in that order, the way the system ends a visible
            // activity.
            home.pause().stop().destroy();
        }
    }

    /** Opens the home (My page), signs a new user in and credits coins and vouchers through the test-only endpoint. */
    private HomeActivity signedInHome(int coins, int vouchers) throws Exception {
        // The home is built before signIn, so it is already running when the user signs in and is
        // credited.
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        String mobile = signIn();
        // The credit is keyed by the mobile signIn returned; signedInHome(120, 30) asks for 120
        // coins and 30 vouchers.
        testOnly("/standin/sdk/credit?mobile=" + mobile + "&amount=" + coins + "&voucher=" + vouchers);
        return home.get();
    }

    /** The user's balance as the server has it, asked through the SDK's own API call. */
    /** The charge page as the my tab's 充值 opens it, for a user signed in with these coins. */
    private ChargeActivity chargePage(int coins) throws Exception {
        HomeActivity home = signedInHome(coins, 0);
        // getNextStartedActivity removes each queued intent and returns null once the queue is
        // empty, so the loop drains whatever the home started before the charge click.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the home opened by itself (gender choice, permissions) are passed over
        }
        home.findViewById(R.id.user_account_charge).performClick();
        // peek checks without removing, leaving the charge page's intent for follow to take.
        TestHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(ChargeActivity.class);
    }

    private static PayBalance serverBalance() throws Exception {
        ApiClient.getInstance();
        // The request carries the current user's token, so the tests compare against the server's
        // record rather than anything kept on the device.
        return ApiClient.getApi().getAccountBalance(UserManager.getAccount().getToken(), false);
    }

    @Test
    public void myAccountRefreshesTheBalanceAndShowsTheCreditedCoinsAndVouchers() throws Exception {
        HomeActivity home = signedInHome(120, 30);
        home.findViewById(R.id.user_account).performClick();
        PayAccountActivity account = follow(PayAccountActivity.class);
        TextView coins = account.findViewById(R.id.pay_account_coin);
        // The account page refreshes from the server after opening, so the coin label is polled
        // until it reads the credited 120.
        TestHost.waitUntil(() -> "120".equals(coins.getText().toString()));
        // Vouchers show 30 on the same page; the stored total checked next is 120 + 30 = 150.
        assertEquals("30", ((TextView) account.findViewById(R.id.pay_account_voucher)).getText().toString());
        // what the reader's chapter purchase compares with the price: coins and vouchers together
        assertEquals(150, (int) SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "user_account_balance", 0));
    }

    @Test
    public void aChargeTheBillingStandInLeavesUnpaidIsReportedAndTheBalanceStays() throws Exception {
        ChargeActivity charge = chargePage(50);
        // The buy button runs the billing flow, which here leaves the charge unpaid and reports it
        // as cancelled.
        charge.findViewById(R.id.bt_open_chager_buy).performClick();
        TestHost.waitUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled charge keeps the page open and leaves the server balance at the 50 coins
        // credited.
        assertFalse(charge.isFinishing());
        assertEquals(50, serverBalance().getBalance());
    }

    @Test
    public void tappingTheChargeFooterLeavesThePageOpenWithItsPlans() throws Exception {
        ChargeActivity charge = chargePage(0);
        ListView plans = charge.findViewById(R.id.monthly_buy_list_view);
        // Each poll scrolls one list height further, so the wait ends only once the list is
        // non-empty and its last row, the footer, is on screen.
        TestHost.waitUntil(() -> {
            plans.scrollListBy(plans.getHeight());
            return plans.getCount() > 0 && plans.getLastVisiblePosition() == plans.getCount() - 1;
        });
        // With the last position visible, the last child view is the footer row.
        View footer = plans.getChildAt(plans.getChildCount() - 1);
        // a finger tap on the footer row
        float x = plans.getWidth() / 2f;
        // The tap lands in the middle of the footer row in list coordinates: its top plus half its
        // height.
        float y = footer.getTop() + footer.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point form a tap through the list's own touch
        // handling rather than performClick.
        plans.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        plans.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper for a second runs whatever the tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(charge.isFinishing());
        // The list still counts five rows, footer included, after the tap.
        assertEquals(5, plans.getCount());
    }

    @Test
    public void aVoucherCodeRedeemedOnMyPageIsRefusedAndNothingIsCredited() throws Exception {
        HomeActivity home = signedInHome(0, 0);
        // The convert button opens a dialog, read back as the latest one shown.
        home.findViewById(R.id.user_convert_ticket).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_convert_code)).setText("ZSVIP2026");
        // This code was never issued through the ticket endpoint, so the server refuses it.
        dialog.findViewById(R.id.tv_convert_enter).performClick();
        TextView error = dialog.findViewById(R.id.tv_convert_error);
        // The error text is set once the server answers, so it is polled.
        TestHost.waitUntil(() -> "兑换码无效".equals(error.getText().toString()));
        // Neither My page nor the server gains vouchers from a refused code.
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_user_voucher)).getText().toString());
        assertEquals(0, serverBalance().getVoucherBalance());
    }

    @Test
    public void convertTicketRedeemsAnIssuedCodeOnceAndAddsItsVouchers() throws Exception {
        HomeActivity home = signedInHome(0, 0);
        // Issues ZSGIFT25 worth 25 vouchers on the server before it is redeemed.
        testOnly("/standin/sdk/ticket?code=ZSGIFT25&voucher=25");
        // The callback fills slot 0 with success and slot 1 with the count; an array is used
        // because the lambda cannot assign local variables.
        Object[] answer = new Object[2];
        for (int round = 0; round < 2; round++) {
            // Cleared each round so the wait sees the second answer and not the first one left
            // over.
            answer[0] = null;
            ZSReaderSDK.get().ConvertTicket(home, UserManager.getAccount().getToken(), UserManager.getAccount().getUser().getId(), "ZSGIFT25",
                    (success, count) -> {
                        answer[0] = success;
                        answer[1] = count;
                    });
            TestHost.waitUntil(() -> answer[0] != null);
            // the second redemption of the same code is refused and leaves the vouchers as they are
            assertEquals(round == 0, answer[0]);
            // Both answers report 25, the code's value, even the refused second one.
            assertEquals(25, answer[1]);
        }
        // Only one redemption took effect: 25, not 50.
        assertEquals(25, serverBalance().getVoucherBalance());
    }

    @Test
    public void myPageShowsTheExpiryOfAVipMembership() throws Exception {
        // The monthly endpoint answers with text holding "monthly":<number>, and the regex
        // captures the digits; the user is signed in inside this same call.
        Matcher until = Pattern.compile("\"monthly\":(\\d+)").matcher(testOnly("/standin/sdk/monthly?mobile=" + signIn() + "&days=30"));
        // find must run before group(1) can be read.
        until.find();
        // refreshBalance fetches the new membership, and the wait holds until the device counts
        // the user as VIP before the home is built.
        ZSReaderSDK.get().refreshBalance(UserManager.getAccount().getToken());
        TestHost.waitUntil(() -> UserManager.isVipUser(RuntimeEnvironment.getApplication()));
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup();

        // The captured number is taken as milliseconds since the epoch and formatted as a date in
        // the default time zone.
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(until.group(1)))) + "到期";
        TextView status = home.get().findViewById(R.id.user_monthly_status_text);
        TestHost.waitUntil(() -> expiry.equals(status.getText().toString()));
        assertEquals("续费", ((TextView) home.get().findViewById(R.id.user_monthly_open_text)).getText().toString());
    }

    @Test
    public void aNewUserOfferedTheGiftGetsItsVouchersOnceWithTheGiftDialog() throws Exception {
        // The gift is set up before any home exists, so the first home opened is the one that
        // offers it.
        testOnly("/standin/sdk/gift?mobile=" + signIn() + "&voucher=40");
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        // The gift dialog is recognised by its big-packet background view.
        TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_bigPacket_bg) != null);
        // Showing the gift credits 40 vouchers on the server, which then reports the gift as no
        // longer receivable, so it is given once.
        assertEquals(40, serverBalance().getVoucherBalance());
        assertFalse(ApiClient.getApi().getNewUserRewardStatus(UserManager.getToken()).getData().isCanRecvGiftBagTheNDay());
    }

    @Test
    public void aThreeDayGiftToAMemberMovesTheStoredExpiryThreeDaysOn() throws Exception {
        String mobile = signIn();
        // Makes the user a 30-day member first, so there is a stored expiry to move.
        testOnly("/standin/sdk/monthly?mobile=" + mobile + "&days=30");
        ZSReaderSDK.get().refreshBalance(UserManager.getToken());
        TestHost.waitUntil(() -> UserManager.isVipUser(RuntimeEnvironment.getApplication()));
        // The expiry kept on the device after the refresh, 0 if none was stored.
        long expiry = SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "user_account_monthly_time", 0L);
        // The same gift endpoint with days=3 adds three days of membership along with the
        // vouchers.
        testOnly("/standin/sdk/gift?mobile=" + mobile + "&voucher=40&days=3");
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_bigPacket_bg) != null);
        // 259200 is 3 × 86400, three days counted in seconds, the unit this stored expiry is
        // compared in.
        assertEquals(expiry + 259200, (long) SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "user_account_monthly_time", 0L));
    }
}
