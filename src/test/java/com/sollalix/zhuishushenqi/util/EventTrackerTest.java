package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.task.AppConfigCache;

import static com.sollalix.zhuishushenqi.ReaderSdkSteps.testOnly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * EventTracker's error reporting reaches the error-log host (ErrorReporter, "sdk.host.errorlog"),
 * and its online parameters (AppConfigCache) are read from the API host.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Test
    public void aChapterErrorIsPostedToTheErrorLogWithItsTypeAndReason() throws Exception {
        EventTracker.logNewChapterErrorLegalLog(RuntimeEnvironment.getApplication(), "章节含违规内容");

        // the stand-in's error-log host keeps each post with its path
        JsonObject[] kept = new JsonObject[1];
        TestHost.waitUntil(() -> {
            try {
                for (JsonElement log : new Gson().fromJson(testOnly("/standin/sdk/logs"), JsonObject.class).getAsJsonArray("logs")) {
                    if (log.getAsJsonObject().get("body").getAsString().contains("章节含违规内容")) {
                        kept[0] = log.getAsJsonObject();
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return kept[0] != null;
        });
        assertTrue(kept[0].get("path").getAsString(), kept[0].get("path").getAsString().startsWith("/v1.0.0/h/warehouse/log/error/receive/1/1/"));
        JsonObject report = new Gson().fromJson(kept[0].get("body").getAsString(), JsonObject.class);
        assertEquals("legal", report.get("error_type").getAsString());
        assertEquals("章节含违规内容", report.get("error_reason").getAsString());
    }

    @Test
    public void theOnlineParametersAreFetchedAgainAfterAFetchThatFailed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // as in a new process: nothing fetched and no fetch in flight
        for (String name : new String[]{"instance", "loading"}) {
            Field field = AppConfigCache.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("loading") ? (Object) false : null);
        }
        AppConfigCache.lastUpdateTimestamp = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // each fetch has ended before the next step
        TestHost.offline(() -> {
            EventTracker.getOnlineParam(app, "ua-toggle");
            shadowOf(Looper.getMainLooper()).idle();
        });
        EventTracker.getOnlineParam(app, "ua-toggle");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", SharedPreferencesUtil.getOnlineParam(app, "new_user_action_switch", ""));
    }

    @Test
    public void anOnlineParameterKeepsTheQuotesOfItsText() {
        assertEquals("say \"hi\"", JsonUtils.toMap(JsonUtils.parseJsonObject("{\"tip\":\"say \\\"hi\\\"\"}")).get("tip"));
    }
}
