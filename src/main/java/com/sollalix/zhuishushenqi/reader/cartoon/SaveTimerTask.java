/*
 * Reading time lives in shared preferences under cartoon_packet_read_time, so it survives
 * restarts; each run adds refreshInterval and compares the sum with readPacketTotalTime. At the
 * threshold the counter resets, and either a ReadPacketTask starts on the UI thread or
 * read_packet_need_show_count is raised. reader_packet_start_time is reset in both cases.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

import java.util.TimerTask;

/**
 * Counts reading time while the reader is active, one turn-page interval per run. When the count
 * reaches the red-packet reading time, the packet is claimed for the signed-in user (the server
 * decides whether one is due); without a network or sign-in the pending count grows instead, so a
 * later claim covers the extra 30 minutes.
 */
final class SaveTimerTask extends TimerTask {
    private CartoonReaderActivity activity;

    SaveTimerTask(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        long total = activity.readPacketTotalTime;
        long interval = activity.refreshInterval;
        // Zero or unset limits disable counting; otherwise a total of 0 would trigger a claim on
        // every run.
        if (total <= 0 || interval <= 0) {
            return;
        }
        long readTime = SharedPreferencesUtil.get(activity, "cartoon_packet_read_time", 0L) + interval;
        // With an interval of 60000 and a total of 1800000 ms, the 30th run claims; the 29 runs
        // before it only store the sum.
        if (readTime < total) {
            SharedPreferencesUtil.put(activity, "cartoon_packet_read_time", readTime);
            return;
        }
        SharedPreferencesUtil.put(activity, "cartoon_packet_read_time", 0L);
        // Both times are sent as whole seconds, divided down from milliseconds.
        final String startTime = String.valueOf(SharedPreferencesUtil.get(activity, "reader_packet_start_time", 0L) / 1000);
        final String localTime = String.valueOf(System.currentTimeMillis() / 1000);
        int needShowCount = SharedPreferencesUtil.get(activity, "read_packet_need_show_count", 0);
        // Reading time in seconds: 30 minutes per pending count, 1800 by default.
        final String duration = String.valueOf(needShowCount != 0 ? needShowCount * 30 * 60 : total / 1000);
        final String token = activity.token;
        // Taken only with a token and a passing e.j check; otherwise the pending count rises for a
        // later claim.
        if (token != null && com.handmark2.pulltorefresh.library.internal.e.j(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.new ReadPacketTask().start(new String[]{token, CartoonChapterManager.getInstance().bookId, localTime, startTime, duration});
                }
            });
        } else {
            SharedPreferencesUtil.put(activity, "read_packet_need_show_count", needShowCount + 1);
        }
        SharedPreferencesUtil.put(activity, "reader_packet_start_time", System.currentTimeMillis());
    }
}
