package com.sollalix.zhuishushenqi.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.lorvetro.comic.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        // A recorder of our own takes the error-log host's place, to see the request as it arrives.
        BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The path starts with "//", which the request URI takes for an authority: keep it whole.
            received.add(new String[] {exchange.getRequestMethod(), exchange.getRequestURI().toString(), body});
            byte[] answer = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        recorder.start();
        String host = System.getProperty("sdk.host.errorlog");
        System.setProperty("sdk.host.errorlog", "http://127.0.0.1:" + recorder.getAddress().getPort());
        try {
            EventTracker.logNewChapterErrorLegalLog(RuntimeEnvironment.getApplication(), "章节含违规内容");

            String[] request = received.poll(20, TimeUnit.SECONDS);
            assertNotNull("nothing reached the error log", request);
            assertEquals("POST", request[0]);
            assertTrue(request[1], request[1].replaceAll("/+", "/").startsWith("/v1.0.0/h/warehouse/log/error/receive/1/1/"));
            JsonObject report = new Gson().fromJson(request[2], JsonObject.class);
            assertEquals("legal", report.get("error_type").getAsString());
            assertEquals("章节含违规内容", report.get("error_reason").getAsString());
        } finally {
            System.setProperty("sdk.host.errorlog", host);
            recorder.stop(0);
        }
    }
}
