/*
 * Drives the SDK's reader through Robolectric against a test server that is started once for the
 * class. The tests cover chapter loading, page turns, the menus, the settings, local TXT files and
 * the purchase of paid chapters. Each test starts from a reset SDK with auto-buy off, opens book
 * n01 or a TXT file, and acts through helpers such as openPaidChapter, shownButton and turnPage.
 * Results are checked both on screen and in the server's own records: balances, chapter keys and
 * logs. Chapter loads run on a fixed thread pool and post back to the main looper, so the helpers
 * poll with TestHost.waitUntil, and the @After step drains that pool.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.httputils.ThreadPools;
import com.sollalix.zhuishushenqi.model.ChapterKeysRoot;
import com.sollalix.zhuishushenqi.ui.ChargeActivity;
import com.sollalix.zhuishushenqi.ui.ReaderSlideEndPageActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.BookBatchBuyActivity;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import static com.sollalix.zhuishushenqi.ReaderSdkSteps.follow;
import static com.sollalix.zhuishushenqi.ReaderSdkSteps.read;
import static com.sollalix.zhuishushenqi.ReaderSdkSteps.signIn;
import static com.sollalix.zhuishushenqi.ReaderSdkSteps.testOnly;
import static com.sollalix.zhuishushenqi.ReaderSdkSteps.texts;
import static com.sollalix.zhuishushenqi.ReaderSdkSteps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a novel in the SDK's reader, and the purchase of its paid chapters (n01: chapters 1-2 free, 12 coins each after). */
@RunWith(RobolectricTestRunner.class)
public class NovelReaderTest {

    /**
     * Snippets from the text of n01's first four chapters. Tests look for them in the shown views,
     * and the absence of the third is what proves a paid chapter is still locked.
     */
    private static final String FIRST_CHAPTER = "雨下了整整一夜";
    private static final String SECOND_CHAPTER = "断剑的剑脊上刻着两个小字";
    private static final String THIRD_CHAPTER = "镇口的茶摊来了一个瞎眼的老人";
    private static final String FOURTH_CHAPTER = "老人把断剑横在膝上";

    /**
     * Runs once for the whole class, so every test talks to the same server; per-test state is
     * reset in freshStart instead.
     */
    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Before
    public void freshStart() throws Exception {
        ReaderSdkSteps.freshStart();
        // a new user's auto-buy is on: these cases buy by hand
        SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), "auto_buy_chapter", false);
    }

    /** A chapter still loading would be handed to the main looper in the next test: let the loads end in this one. */
    @After
    public void chapterLoadsEnded() {
        // The cast relies on the pool being a ThreadPoolExecutor, whose active count and queue
        // together tell whether any chapter fetch is running or still waiting.
        ThreadPoolExecutor loads = (ThreadPoolExecutor) ThreadPools.getFixedThreadPool();
        // Both conditions are needed: a task taken off the queue counts only as active, so
        // checking the queue alone could miss a load that is still running.
        TestHost.waitUntil(() -> loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
        // Runs whatever the finished loads posted to the main looper, so their results land in
        // this test and not in the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens n01 and jumps from its table of contents to the first paid chapter (the third). */
    private static ReaderActivity openPaidChapter() {
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, FIRST_CHAPTER);
        // The index is zero-based, so 2 opens the third chapter, the first one with a price.
        reader.openChapter(2);
        return reader;
    }

    /** Whether the server hands the user the key of n01's third chapter. */
    private static boolean hasThirdChapterKey(String token) throws Exception {
        // Asks the server rather than the reader, so the answer reflects what the account actually
        // owns.
        ChapterKeysRoot keys = ApiClient.getApi().getBoughtChapterKeys("n01", token);
        // A null key array is read as no keys, which lets the loop run without a separate guard.
        for (ChapterKeysRoot.ChapterKey key : keys.getKeys() == null ? new ChapterKeysRoot.ChapterKey[0] : keys.getKeys()) {
            // Orders are one-based: order 3 is the chapter the reader opens with index 2.
            if (key.getOrder() == 3) {
                return true;
            }
        }
        return false;
    }

    /** Signs a new user in and credits coins, which the reader's pay page then shows. */
    private static void signInWithCoins(int coins) throws Exception {
        // signIn returns the new user's mobile number, which the test-only credit endpoint uses to
        // find the account.
        testOnly("/standin/sdk/credit?mobile=" + signIn() + "&amount=" + coins);
        ZSReaderSDK.get().refreshBalance(UserManager.getToken());
        // The pay page reads the balance from this stored preference, so the wait lasts until
        // refreshBalance has written the credited amount; comparing with coins also rejects an old
        // value such as 0.
        TestHost.waitUntil(() -> SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "user_account_balance", 0) == coins);
    }

    /**
     * Searches the view tree depth first for the first shown Button whose text equals the given
     * text, and returns null when none matches. isShown skips buttons that sit inside hidden
     * parents.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(text) && root.isShown()) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the button on the page the reader shows now and answers it (the laid-out neighbours have pay buttons too). */
    private static Button shownButton(ReaderActivity reader, String text) {
        // Polls until the button exists, then searches once more for the instance to return. Only
        // the page at currentIndex is searched, which keeps out the buttons of the neighbouring
        // pages.
        TestHost.waitUntil(() -> button(reader.binders[reader.currentIndex].getView(), text) != null);
        return button(reader.binders[reader.currentIndex].getView(), text);
    }

    /** The texts of the page the reader shows now (the pager keeps its neighbours laid out too). */
    private static String shownPage(ReaderActivity reader) {
        return texts(reader.binders[reader.currentIndex].getView());
    }

    /**
     * Reads the "current/total" text of the page indicator, for example "1/2".
     */
    private static String pageNumber(ReaderActivity reader) {
        return ((TextView) reader.findViewById(R.id.reader_page_indicator)).getText().toString();
    }

    /** A finger tap on the page at the given share of its width, at mid height. */
    private static void tapPage(ReaderActivity reader, float share) {
        View page = reader.pagerWidget;
        // Both events share the down time now, and the up event comes 50 ms later, so the pair
        // reads as a short tap. For example, a share of 0.9 on a page 480 pixels wide gives x =
        // 432.
        long now = SystemClock.uptimeMillis();
        float x = page.getWidth() * share;
        float y = page.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the right side of the page and lets the page slide in (Robolectric draws no frames, so the scroll is stepped here). */
    private static void turnPage(ReaderActivity reader) {
        // With flip_on_screen_click set, a tap at 0.9 of the width falls on the right-hand side,
        // which turns the page forward.
        tapPage(reader, 0.9f);
        TestHost.waitUntil(() -> {
            // Each poll advances the scroller by hand, in place of the animation frames
            // Robolectric does not draw.
            reader.pagerWidget.computeScroll();
            // The turn counts as finished only when the pager's current item is 1 and the loading
            // view is hidden, so the new page's text is in place.
            return reader.pagerWidget.getCurrentItem() == 1 && reader.loadingView.getVisibility() != View.VISIBLE;
        });
    }

    /** Taps the middle of the page (the menu opens) and then the menu's button. */
    private static void menu(ReaderActivity reader, int button) {
        // A tap at mid-width opens the menu instead of turning the page, which makes the menu's
        // buttons available to findViewById.
        tapPage(reader, 0.5f);
        reader.findViewById(button).performClick();
    }

    @Test
    public void theMoreIconOfTheEndPageOpensItsMenu() {
        // Builds the end page directly from its own intent for n01, without going through the
        // reader.
        ReaderSlideEndPageActivity end = Robolectric.buildActivity(ReaderSlideEndPageActivity.class,
                ReaderSlideEndPageActivity.newIntent(RuntimeEnvironment.getApplication(), "n01")).setup().get();
        end.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_custom_right_icon).performClick();
        // Takes the most recently shown popup from the application's shadow, then checks that it
        // is showing and holds the back-to-shelf entry.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing() && texts(menu.getContentView()).contains("回到书架"));
    }

    @Test
    public void openingANovelShowsItsFirstChapterText() {
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, FIRST_CHAPTER);
    }

    @Test
    public void aPaidChapterIsLockedForASignedOutUserAndBuyingAsksForSignIn() {
        ReaderActivity reader = openPaidChapter();
        // For a signed-out user the pay page offers sign-in instead of a buy button, and no view
        // in the window may hold the third chapter's text.
        waitForText(reader, "登录后购买");
        assertFalse(texts(reader.getWindow().getDecorView()).contains(THIRD_CHAPTER));
        shownButton(reader, "登录后购买").performClick();
        // The click must start the login activity, which follow then picks up.
        follow(AuthLoginActivity.class);
    }

    @Test
    public void aPaidChapterIsBoughtOnlyWithEnoughBalanceThenShowsItsText() throws Exception {
        String mobile = signIn();
        String token = UserManager.getToken();
        // A direct API purchase by a user with no coins must fail, and must leave no key for
        // chapter 3 behind.
        assertFalse("bought with balance 0", ApiClient.getApi().buyChapter(token, "n01", "3", 0).isOk());
        assertFalse("key without purchase", hasThirdChapterKey(token));

        ReaderActivity reader = openPaidChapter();
        // With a balance of 0, the pay page offers charging instead of buying.
        waitForText(reader, "余额不足，去充值");
        assertFalse(texts(reader.getWindow().getDecorView()).contains(THIRD_CHAPTER));

        // Credits 100 coins, then waits until the stored balance shows them.
        testOnly("/standin/sdk/credit?mobile=" + mobile + "&amount=100");
        ZSReaderSDK.get().refreshBalance(token);
        TestHost.waitUntil(() -> SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "user_account_balance", 0) == 100);
        // Reopening the chapter redraws the pay page with the new balance, so it offers the buy
        // button.
        reader.openChapter(2);
        chapterLoadsEnded(); // the reopened chapter's fetch, started before the purchase, is in
        shownButton(reader, "购买本章").performClick();
        waitForText(reader, THIRD_CHAPTER);
        // 100 coins less the chapter's 12 leaves 88, read back from the server.
        assertEquals(88, ApiClient.getApi().getAccountBalance(token, false).getBalance());
        assertTrue(hasThirdChapterKey(token));
    }

    @Test
    public void chargingFromThePayPageOpensTheChargePlans() throws Exception {
        signIn();
        ReaderActivity reader = openPaidChapter();
        shownButton(reader, "余额不足，去充值").performClick();
        // The charge screen is started asynchronously, so the test waits for the started intent
        // before following it.
        TestHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ChargeActivity charge = follow(ChargeActivity.class);
        waitForText(charge, "6元=600书币");
    }

    @Test
    public void aMonthlyMemberReadsAPaidChapterOfAMonthlyBookWithItsKey() throws Exception {
        // Grants the new user 30 days of monthly membership through the test-only endpoint.
        testOnly("/standin/sdk/monthly?mobile=" + signIn() + "&days=30");
        ZSReaderSDK.get().refreshBalance(UserManager.getToken());
        TestHost.waitUntil(() -> UserManager.isVipUser(RuntimeEnvironment.getApplication()));
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, FIRST_CHAPTER);
        // the reader holds the monthly keys before the chapter is opened: no pay page comes up
        TestHost.waitUntil(() -> reader.reader.getChapterKeys().containsKey(3));
        reader.openChapter(2);
        // Idles the main looper, so any pay page the open would post is shown before the check
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(reader.getWindow().getDecorView()).contains("余额不足，去充值"));
        waitForText(reader, THIRD_CHAPTER);
    }

    @Test
    public void withAutoBuyTickedTheNextPaidChapterIsBoughtWhenOpenedAndTheBalanceFollows() throws Exception {
        // 30 coins cover two chapters at 12 each, with 6 left over.
        signInWithCoins(30);
        ReaderActivity reader = openPaidChapter();
        // Auto-buy is ticked before the manual purchase, so opening the fourth chapter buys it
        // without showing a pay page.
        shownButton(reader, "自动购买下一章").performClick();
        shownButton(reader, "购买本章").performClick();
        waitForText(reader, THIRD_CHAPTER);
        reader.openChapter(3);
        waitForText(reader, FOURTH_CHAPTER);
        // 30 less 12 for the third chapter and 12 for the fourth leaves 6 on the server.
        assertEquals(6, ApiClient.getApi().getAccountBalance(UserManager.getToken(), false).getBalance());
        // the balance the pay page shows
        assertEquals(6, (int) SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "user_account_balance", 0));
    }

    @Test
    public void batchBuyingFromThePayPageWithABalanceOfZeroIsRefused() throws Exception {
        signIn();
        ReaderActivity reader = openPaidChapter();
        shownButton(reader, "批量购买").performClick();
        BookBatchBuyActivity batch = follow(BookBatchBuyActivity.class);
        TextView pay = batch.findViewById(R.id.new_buy_config_pay_btn);
        // Two paid chapters at 12 each cost 24, which is more than the balance of 0, so the pay
        // button asks the user to charge.
        TestHost.waitUntil(() -> pay.getText().toString().equals("余额不足，去充值"));
        // the two paid chapters left, from this one on
        assertEquals("2", ((TextView) batch.findViewById(R.id.new_buy_config_chapter_num_tv)).getText().toString());
        assertEquals("24书币", ((TextView) batch.findViewById(R.id.new_buy_config_pay_ban_tv)).getText().toString());
        // The refused batch must leave the third chapter's key unbought.
        assertFalse(hasThirdChapterKey(UserManager.getToken()));
    }

    /** Opens the batch-buy sheet from the pay page of n01's third chapter and waits for the price of the two chapters left. */
    private static BookBatchBuyActivity batchSheet(ReaderActivity reader) {
        shownButton(reader, "批量购买").performClick();
        BookBatchBuyActivity batch = follow(BookBatchBuyActivity.class);
        TextView price = batch.findViewById(R.id.new_buy_config_pay_ban_tv);
        // Waiting for the 24-coin price makes sure the sheet has loaded its chapter data before
        // the caller taps anything.
        TestHost.waitUntil(() -> price.getText().toString().equals("24书币"));
        return batch;
    }

    @Test
    public void afterABatchBuyFromThePayPageTheReaderShowsTheChapter() throws Exception {
        signInWithCoins(30);
        ReaderActivity reader = openPaidChapter();
        // The 30 coins cover the batch's 24, so the pay button buys both remaining chapters.
        batchSheet(reader).findViewById(R.id.new_buy_config_pay_btn).performClick();
        waitForText(reader, THIRD_CHAPTER);
    }

    @Test
    public void aGreyedTierTapLeavesTheTierSelectedBeforeIt() throws Exception {
        signInWithCoins(30);
        BookBatchBuyActivity batch = batchSheet(openPaidChapter());
        // Opens the list of purchase tiers.
        batch.findViewById(R.id.new_buy_config_more_layout).performClick();
        ListView tiers = batch.findViewById(R.id.new_buy_chapter_listview);
        // The first tier buys a single chapter, so the price becomes 12 coins.
        tiers.performItemClick(null, 0, 0);
        TextView price = batch.findViewById(R.id.new_buy_config_pay_ban_tv);
        TestHost.waitUntil(() -> price.getText().toString().equals("12书币"));
        // 后10章, greyed with two chapters left
        tiers.performItemClick(null, 1, 1);
        // After going back and paying, only the first tier's chapter is bought: 30 − 12 = 18.
        batch.findViewById(R.id.new_buy_chapter_back_layout).performClick();
        batch.findViewById(R.id.new_buy_config_pay_btn).performClick();
        // A finishing sheet shows that the purchase went through and closed it.
        TestHost.waitUntil(batch::isFinishing);
        assertEquals(18, ApiClient.getApi().getAccountBalance(UserManager.getToken(), false).getBalance());
    }

    @Test
    public void backFromChargingUnpaidTheBatchSheetStillAsksToChargeForAPriceWithoutOffers() throws Exception {
        signIn();
        BookBatchBuyActivity batch = batchSheet(openPaidChapter());
        TextView pay = batch.findViewById(R.id.new_buy_config_pay_btn);
        pay.performClick();
        // Pauses the sheet by hand, because Robolectric only records the started intent and does
        // not move the sheet behind the charge screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(batch);
        TestHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The charge screen runs its whole lifecycle with no payment made, and then the sheet
        // resumes.
        Robolectric.buildActivity(ChargeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                .setup().pause().stop().destroy();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(batch);
        // Waiting for fromChargeActivity to turn false lets the sheet's return-from-charging
        // handling finish before the button text is checked.
        TestHost.waitUntil(() -> !ZSReaderSDK.fromChargeActivity);
        assertEquals("余额不足，去充值", pay.getText().toString());
    }

    @Test
    public void aChapterErrorReportedFromTheReaderMenuReachesTheServer() {
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, FIRST_CHAPTER);
        // Opens the menu's more button, whose popup is then taken as the latest PopupMenu.
        menu(reader, R.id.reader_ab_more);
        PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
        // Item id 2 is used as the error-report entry. Its listener is called directly instead of
        // clicking a shown menu.
        shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(2));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.item_list)).performItemClick(null, 1, 1);
        // The report reaches the server asynchronously, so the test polls the server's log. The
        // IOException is wrapped in an unchecked one so the condition can be passed as a lambda.
        TestHost.waitUntil(() -> {
            try {
                return testOnly("/standin/sdk/logs").contains("章节内容缺失:第1章");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @Test
    @Config(qualifiers = "w240dp-h320dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingTheRightSideTurnsToTheNextPageThenTheNextChapter() {
        // Tap-to-flip is on, and with text size level 5 on a 240x320dp screen the first chapter
        // spans two pages.
        SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), "flip_on_screen_click", true);
        SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), "reader_text_size_level", 5);
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, FIRST_CHAPTER);
        assertEquals("1/2", pageNumber(reader));
        turnPage(reader);
        assertEquals("2/2", pageNumber(reader));
        // The message argument prints the shown page if the check fails.
        assertTrue(shownPage(reader), shownPage(reader).contains("第1章 破庙"));
        assertFalse(shownPage(reader).contains(FIRST_CHAPTER));
        turnPage(reader);
        // The second turn goes past the end of chapter 1 and into chapter 2.
        assertTrue(shownPage(reader), shownPage(reader).contains(SECOND_CHAPTER));
        assertTrue(shownPage(reader).contains("第2章 断剑"));
    }

    @Test
    public void theTableOfContentsJumpsToTheChapterPicked() {
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, FIRST_CHAPTER);
        menu(reader, R.id.read_opt_toc);
        // The contents dialog is built after the tap, so the test waits until its list exists.
        TestHost.waitUntil(() -> reader.findViewById(R.id.dialog_toc_list_2) != null);
        ListView toc = reader.findViewById(R.id.dialog_toc_list_2);
        // n01 has four chapters.
        assertEquals(4, toc.getCount());
        toc.performItemClick(null, 1, 1);
        TestHost.waitUntil(() -> shownPage(reader).contains(SECOND_CHAPTER));
        assertTrue(shownPage(reader).contains("第2章 断剑"));
        // Picking a chapter also closes the contents panel.
        assertEquals(View.GONE, reader.findViewById(R.id.reader_toc_container).getVisibility());
    }

    @Test
    @Config(qualifiers = "w240dp-h320dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLargerFontSizeCutsTheChapterIntoMorePages() {
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, FIRST_CHAPTER);
        // At the starting size the chapter fits on one page. Three increases take the level to 5,
        // which implies it began at 2, and then the chapter needs two pages.
        assertEquals("1/1", pageNumber(reader));
        menu(reader, R.id.read_opt_setting);
        for (int i = 0; i < 3; i++) {
            reader.findViewById(R.id.btn_increase).performClick();
        }
        TestHost.waitUntil(() -> pageNumber(reader).equals("1/2"));
        assertTrue(shownPage(reader).contains(FIRST_CHAPTER));
        assertEquals(5, SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "reader_text_size_level", 0));
    }

    /** Opens a TXT file of the device as the SDK's home and shelf do (HomeActivity.handleIntent, ZSReaderSDK's shelf click). */
    private static ReaderActivity readTxt(File txt) {
        // The ACTION_READ_TXT intent carries the file's absolute path under file_name.
        Intent open = new Intent(ReaderActivity.ACTION_READ_TXT).putExtra("file_name", txt.getAbsolutePath());
        return Robolectric.buildActivity(ReaderActivity.class, open).setup().get();
    }

    @Test
    public void aLocalTxtFileOpensInTheReader() throws Exception {
        File txt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "山居笔记.txt");
        // Two chapters, each starting with a heading line. Only the first should be shown, which
        // proves the file is split into chapters at these headings.
        Files.write(txt.toPath(), ("第一章 搬家\n山里的房子只有两间，院子里有一棵老槐树。\n"
                + "第二章 槐花\n五月槐花开了，满院子都是甜的。\n").getBytes(StandardCharsets.UTF_8));
        ReaderActivity reader = readTxt(txt);
        TestHost.waitUntil(() -> shownPage(reader).contains("山里的房子只有两间"));
        assertTrue(shownPage(reader).contains("第一章 搬家"));
        assertFalse(shownPage(reader).contains("五月槐花开了"));
    }

    @Test
    @Config(qualifiers = "w240dp-h320dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pastTheLastChapterTheContentsGrownMeanwhileOpenTheNextChapter() throws Exception {
        SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), "flip_on_screen_click", true);
        File txt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "航海日志.txt");
        Files.write(txt.toPath(), "第一章 起航\n船离开了港口。\n第二章 大雾\n海上起了大雾。\n".getBytes(StandardCharsets.UTF_8));
        ReaderActivity reader = readTxt(txt);
        TestHost.waitUntil(() -> shownPage(reader).contains("船离开了港口"));
        // Moves to the file's last chapter, the second one.
        reader.openChapter(1);
        TestHost.waitUntil(() -> shownPage(reader).contains("海上起了大雾"));
        // the file grows by two chapters and is opened again, which cuts it anew
        Files.write(txt.toPath(), "第三章 灯塔\n远处亮起了灯塔。\n第四章 靠岸\n船终于靠岸了。\n".getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.APPEND);
        // A second reader opens the grown file, which splits it again into four chapters.
        ReaderActivity again = readTxt(txt);
        TestHost.waitUntil(() -> shownPage(again).contains("船离开了港口"));
        // Turning past the end of the first reader's last chapter has to reach the third chapter,
        // which exists only in the contents the second open produced.
        turnPage(reader);
        TestHost.waitUntil(() -> shownPage(reader).contains("远处亮起了灯塔"));
    }

    @Test
    public void aFreeChapterReadOnlineOpensFromTheCacheOffline() throws Exception {
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, FIRST_CHAPTER);
        reader.openChapter(1);
        TestHost.waitUntil(() -> shownPage(reader).contains(SECOND_CHAPTER));
        // Chapter 0 was fetched online when the book opened, so while offline it can only come
        // from the cache.
        TestHost.offline(() -> {
            reader.openChapter(0);
            TestHost.waitUntil(() -> shownPage(reader).contains(FIRST_CHAPTER));
        });
    }

    @Test
    public void theTraditionalSwitchStoresAndShowsTraditionalText() {
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, "陆青灯缩在破庙");
        menu(reader, R.id.read_opt_setting);
        reader.findViewById(R.id.iv_font_hant).performClick();
        // The switch stores convert_t, and the page then redraws in traditional characters.
        assertTrue(SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "convert_t", false));
        waitForText(reader, "陸青燈縮在破廟");
    }

    @Test
    public void theOrientationSwitchStoresAndAppliesTheNewOrientation() {
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, FIRST_CHAPTER);
        menu(reader, R.id.read_opt_setting);
        reader.findViewById(R.id.reader_set_more).performClick();
        ReaderOptionActivity options = follow(ReaderOptionActivity.class);
        options.findViewById(R.id.reader_opt_orientation).performClick();
        // A single click stores false, and the reader then asks for landscape.
        assertFalse(SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "reader_orientation", true));
        // The toggle's drawable has to come from the unchecked resource.
        assertEquals(R.drawable.ic_check_button_false, shadowOf(options.orientationToggle.getDrawable()).getCreatedFromResId());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());
    }

    /** The state a row of the font dialog shows. */
    private static String fontRow(ListView fonts, int position) {
        // Builds a fresh row view from the adapter, so the text reflects the adapter's current
        // state and not an old laid-out row.
        return texts(fonts.getAdapter().getView(position, null, fonts));
    }

    @Test
    public void aDownloadedFontCanBeChosen() {
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, FIRST_CHAPTER);
        menu(reader, R.id.read_opt_setting);
        reader.findViewById(R.id.rl_font_set).performClick();
        // The dialog's content view holds the font list as its first child.
        ListView fonts = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("下载 3.18MB\n", fontRow(fonts, 1));
        // The first click starts the download, and the row changes to "使用" once it completes. A
        // second click then selects the font.
        fonts.performItemClick(null, 1, 1);
        TestHost.waitUntil(() -> fontRow(fonts, 1).equals("使用\n"));
        fonts.performItemClick(null, 1, 1);
        assertEquals("使用中\n", fontRow(fonts, 1));
        // The choice is stored by the font file's name.
        assertEquals("syht.TTF", SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "reader_font_name", ""));
    }

    @Test
    public void aBookOpensInScrollMode() {
        // A reader_page_scroll value of 0 opens the book with the pager view visible, the mode
        // this test expects.
        SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), "reader_page_scroll", 0);
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, FIRST_CHAPTER);
        assertEquals(View.VISIBLE, reader.pager.getVisibility());
    }
}
