package com.sollalix.zhuishushenqi.api;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.model.ChapterKeysRoot;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The SDK's network layer as its screens use it (ApiClient), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    /** As the detail page (book info) and the reader (TOC, then the chapter by its link) call it. */
    @Test
    public void bookInfoAndAFreeChapterComeThroughTheClient() throws IOException {
        assertEquals("青灯照剑", ApiClient.getInstance().getBookInfo("n01").getTitle());

        ChapterLink first = ApiClient.getService().getMixToc("n01", false, false).getMixToc().getChapters()[0];
        ChapterRoot chapter = ApiClient.getService().getChapter(first.getLink());
        assertTrue(chapter.getChapter().getBody().startsWith("雨下了整整一夜。"));
    }

    /** A host picked on an earlier run (kept in prefs root_url_key) is down: the call fails, the next host answers. */
    @Test
    public void aDeadApiHostIsLeftForTheNextOne() throws IOException {
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        String dead = "http://127.0.0.1:" + deadPort;
        String kept = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "root_url_key", null);
        ApiService.refreshServerHosts(); // the urls the class fixes once (online parameters) come from a live host, as in the earlier run
        SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "root_url_key", dead);
        ApiService.refreshServerHosts();
        try {
            try {
                ApiClient.getApi().getBookInfo("n01");
                fail("the dead host answered");
            } catch (IOException | RuntimeException expected) {
                // connection refused
            }
            String next = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "root_url_key", null);
            assertNotEquals(dead, next);
            assertTrue(ApiHostRotator.rootUrls.contains(next));
            assertEquals("青灯照剑", ApiClient.getApi().getBookInfo("n01").getTitle());
        } finally {
            SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "root_url_key", kept);
            ApiService.refreshServerHosts();
        }
    }

    /** A user signed in (through the login call the sign-in screen makes) who bought nothing gets the paid chapter locked and no key for it. */
    @Test
    public void aPaidChaptersKeyIsRefusedToAUserWhoDidNotBuyIt() throws IOException {
        String mobile = ReaderSdkSteps.newMobile();
        Matcher code = Pattern.compile("\"code\":\"(\\d+)\"").matcher(ReaderSdkSteps.testOnly("/standin/sdk/sms?mobile=" + mobile));
        assertTrue(code.find());
        String token = ApiClient.getApi().loginByMobile(mobile, code.group(1)).getToken();
        ChapterLink paid = ApiClient.getService().getMixToc("n01", false, false).getMixToc().getChapters()[2];
        assertTrue(paid.isVip());

        ChapterRoot chapter = ApiClient.getService().getChapter(paid.getLink());
        assertFalse(chapter.getChapter().getBody().contains("瞎眼的老人"));
        ChapterKeysRoot keys = ApiClient.getApiService().getBoughtChapterKeys("n01", token);
        assertTrue(keys.isOk());
        assertEquals(0, keys.getKeys().length);
    }
}
