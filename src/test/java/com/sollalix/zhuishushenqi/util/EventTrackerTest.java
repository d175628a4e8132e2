package com.sollalix.zhuishushenqi.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

import cn.lorvetro.comic.TestHost;

import static com.sollalix.zhuishushenqi.ReaderSdkSteps.testOnly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** EventTracker's error reporting reaches the error-log host (ErrorReporter, "sdk.host.errorlog"). */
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
}
