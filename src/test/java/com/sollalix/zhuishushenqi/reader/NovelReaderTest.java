package com.sollalix.zhuishushenqi.reader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.ChapterKeysRoot;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Reading a novel in the SDK's reader, and the purchase of its paid chapters (n01: chapters 1-2 free, 12 coins each after). */
@RunWith(RobolectricTestRunner.class)
public class NovelReaderTest {

    private static final String FIRST_CHAPTER = "雨下了整整一夜";
    private static final String THIRD_CHAPTER = "镇口的茶摊来了一个瞎眼的老人";

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Before
    public void freshStart() throws Exception {
        ReaderSdkSteps.freshStart();
    }

    /** Opens n01 and jumps from its table of contents to the first paid chapter (the third). */
    private static ReaderActivity openPaidChapter() {
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, FIRST_CHAPTER);
        reader.openChapter(2);
        return reader;
    }

    /** Whether the server hands the user the key of n01's third chapter. */
    private static boolean hasThirdChapterKey(String token) throws Exception {
        ChapterKeysRoot keys = ApiClient.getApi().getBoughtChapterKeys("n01", token);
        for (ChapterKeysRoot.ChapterKey key : keys.getKeys() == null ? new ChapterKeysRoot.ChapterKey[0] : keys.getKeys()) {
            if (key.getOrder() == 3) {
                return true;
            }
        }
        return false;
    }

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

    @Test
    public void openingANovelShowsItsFirstChapterText() {
        ReaderActivity reader = read("n01", ReaderActivity.class);
        waitForText(reader, FIRST_CHAPTER);
    }

    @Test
    public void aPaidChapterIsLockedForASignedOutUserAndBuyingAsksForSignIn() {
        ReaderActivity reader = openPaidChapter();
        waitForText(reader, "登录后购买");
        assertFalse(texts(reader.getWindow().getDecorView()).contains(THIRD_CHAPTER));
        button(reader.getWindow().getDecorView(), "登录后购买").performClick();
        follow(AuthLoginActivity.class);
    }

    @Test
    public void aPaidChapterIsBoughtOnlyWithEnoughBalanceThenShowsItsText() throws Exception {
        String mobile = signIn();
        String token = UserManager.getToken();
        assertFalse("bought with balance 0", ApiClient.getApi().buyChapter(token, "n01", "3", 0).isOk());
        assertFalse("key without purchase", hasThirdChapterKey(token));

        ReaderActivity reader = openPaidChapter();
        waitForText(reader, "余额不足，去充值");
        assertFalse(texts(reader.getWindow().getDecorView()).contains(THIRD_CHAPTER));

        testOnly("/standin/sdk/credit?mobile=" + mobile + "&amount=100");
        ZSReaderSDK.get().refreshBalance(token);
        TestHost.waitUntil(() -> SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "user_account_balance", 0) == 100);
        reader.openChapter(2);
        waitForText(reader, "购买本章");
        Button buy = button(reader.getWindow().getDecorView(), "购买本章");
        assertNotNull(buy);
        buy.performClick();
        waitForText(reader, THIRD_CHAPTER);
        assertEquals(88, ApiClient.getApi().getAccountBalance(token, false).getBalance());
        assertTrue(hasThirdChapterKey(token));
    }
}
