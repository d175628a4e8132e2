/*
 * Parses and formats dates for the API and the screens. parse tries a fixed list of patterns, from
 * most to least specific. Formatting always uses Locale.US and the device time zone. The
 * relative-time helpers compare against the device clock using the millisecond constants below.
 * parseTime, toDate and formatTime are other names for parse and formatRelativeTime.
 */
package com.sollalix.zhuishushenqi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the API (ISO 8601 in UTC, e.g. 2016-05-18T10:37:08.123Z) and how screens show them.
 */
public final class DateUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtil() {
    }

    /** Today as a number, e.g. 20161224. */
    public static int getToday() {
        // Uses the device time zone, so the number changes at local midnight.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    /** True when the date lies within range[0]..range[1]. */
    public static boolean isInRange(Date date, Date... range) {
        if (date == null || range == null || range.length < 2) {
            return false;
        }
        // Both ends are inclusive, and elements after range[1] are ignored.
        return !date.before(range[0]) && !date.after(range[1]);
    }

    /** e.g. "2016-05-18". */
    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** e.g. "2016-05-18 10:37". */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }

    /** Parses an API date; null when it is missing or malformed. */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        // Order matters. SimpleDateFormat.parse(String) accepts a matching prefix and ignores the
        // rest, so "yyyy-MM-dd" would also accept a full timestamp and drop its time. Longer
        // patterns must come first.
        String[] patterns = { "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
        for (String p : patterns) {
            // A new formatter per pattern and call means concurrent callers share no
            // SimpleDateFormat.
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
            if (p.endsWith("'Z'")) {
                // A literal Z marks UTC. The other patterns are read in the device time zone.
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                return f.parse(text);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    public static Date parseTime(String text) {
        return parse(text);
    }

    public static Date toDate(String text) {
        return parse(text);
    }

    /** How long ago: "刚刚", "5分钟前", "3小时前", "2天前", else the date. */
    public static String formatRelativeTime(Date date) {
        if (date == null) {
            return "";
        }
        long ago = System.currentTimeMillis() - date.getTime();
        // A date in the future gives a negative difference and also counts as "刚刚".
        if (ago < MINUTE) {
            return "刚刚";
        }
        if (ago < HOUR) {
            // Integer division rounds down. For example, 90 minutes is 5,400,000 ms, which divided
            // by HOUR gives 1, so "1小时前" is shown in the next branch.
            return ago / MINUTE + "分钟前";
        }
        if (ago < DAY) {
            return ago / HOUR + "小时前";
        }
        if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return format(date);
    }

    public static String formatTime(Date date) {
        return formatRelativeTime(date);
    }

    /** e.g. "3小时前更新". */
    public static String formatUpdateTime(Date date) {
        String ago = formatRelativeTime(date);
        return ago.length() == 0 ? "" : ago + "更新";
    }

    /** A remaining time in milliseconds: "剩余2天", "剩余5小时", "剩余10分钟". */
    public static String formatRemainTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        if (millis >= DAY) {
            return "剩余" + millis / DAY + "天";
        }
        if (millis >= HOUR) {
            return "剩余" + millis / HOUR + "小时";
        }
        // Under a minute still reads as one minute. For example, 30,000 ms divided by MINUTE is 0,
        // which is raised to 1.
        return "剩余" + Math.max(1, millis / MINUTE) + "分钟";
    }
}
