/*
 * Timer job that settles the read time kept in shared preferences. While the stored time minus
 * readTimeStart is positive, it only stores the difference. Otherwise, given a packet URL and a
 * book id, it either starts a report of the session or counts one more pending report, and then it
 * resets both stored values.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

import java.util.TimerTask;

final class ReadPacketTask extends TimerTask {
    private ReaderActivity activity;

    ReadPacketTask(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Example: a stored 600 with readTimeStart 100 stores 500 and returns early, which skips
        // the resets at the end. When nothing is stored, readTimeBase is used as the stored value.
        long j = SharedPreferencesUtil.get(this.activity, "user_has_read_time", this.activity.readTimeBase) - this.activity.readTimeStart;
        if (j > 0) {
            SharedPreferencesUtil.put(this.activity, "user_has_read_time", j);
            return;
        } else if (!(this.activity.readPacketUrl == null || this.activity.bookId == null)) {
            // Start and current times are cut from milliseconds to whole seconds, so 1500 ms
            // becomes 1.
            String valueOf = String.valueOf(SharedPreferencesUtil.get(this.activity, "reader_packet_start_time", 0L) / 1000);
            String valueOf2 = String.valueOf(System.currentTimeMillis() / 1000);
            int needShowCount = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "read_packet_need_show_count", 0);
            // duration in seconds: 30 minutes per pending count, 1800 by default
            String duration = "1800";
            if (needShowCount != 0) {
                // Example: three pending counts give 3 * 30 * 60 = 5400 seconds.
                duration = String.valueOf(needShowCount * 30 * 60);
            }
            if (com.handmark2.pulltorefresh.library.internal.e.j(this.activity)) {
                // Argument order is URL, book id, current time, start time, duration.
                this.activity.new ReadPacketReportTask().start(new String[]{this.activity.readPacketUrl, this.activity.bookId, valueOf2, valueOf, duration});
            } else {
                // Otherwise no report starts, and the pending count is raised by one.
                int count = SharedPreferencesUtil.get(this.activity, "read_packet_need_show_count", 0);
                SharedPreferencesUtil.put(this.activity, "read_packet_need_show_count", count + 1);
            }
        }
        // Reached whenever the difference is not positive, whether or not a report was sent. The
        // start time clears to 0 and the read time returns to readTimeBase.
        SharedPreferencesUtil.put(this.activity, "reader_packet_start_time", 0L);
        SharedPreferencesUtil.put(this.activity, "user_has_read_time", this.activity.readTimeBase);
    }
}
