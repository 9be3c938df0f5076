package me.zalverel.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** A time in Unix seconds (inSeconds) or milliseconds as a Date. */
    public static Date parseTime(String seconds, boolean inSeconds) {
        long time = Long.parseLong(seconds);
        return new Date(inSeconds ? time * 1000 : time);
    }

    public static String getWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String formatTime(String seconds, boolean withTime) {
        return me.zalverel.util.DateUtil.formatTime(seconds, withTime);
    }
}
