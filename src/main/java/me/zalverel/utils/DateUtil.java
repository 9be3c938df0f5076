/*
 * Date helpers: parsing Unix time, weekday names, countdown text, and formatting through
 * util.DateUtil.
 */
package me.zalverel.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * Sunday first, the same order as Calendar's DAY_OF_WEEK, which runs from SUNDAY = 1.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** A time in Unix seconds (inSeconds) or milliseconds as a Date. */
    public static Date parseTime(String seconds, boolean inSeconds) {
        long time = Long.parseLong(seconds);
        return new Date(inSeconds ? time * 1000 : time);
    }

    public static String getWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The - 1 maps DAY_OF_WEEK 1 to 7 onto indexes 0 to 6; the day is taken in the default
        // time zone.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String formatTime(String seconds, boolean withTime) {
        return me.zalverel.util.DateUtil.formatTime(seconds, withTime);
    }

    /** Seconds left as "HH:mm:ss", or "dd天HH:mm:ss" from a day on. */
    public static String formatCountDown(long seconds) {
        // 90061 seconds is 1 day plus 3661 seconds, giving "01天01:01:01"; 3599 seconds gives
        // "00:59:59".
        long days = seconds / 86400;
        String time = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? String.format(java.util.Locale.CHINA, "%02d天", days) + time : time;
    }
}
