package com.hokas.myutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，isSecond 为 true 时时间戳以秒计
 */
public class DateUtils {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    private static String format(String timestamp, boolean isSecond, String pattern) {
        long time;
        try {
            time = Long.parseLong(timestamp.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(isSecond ? time * 1000 : time));
    }

    /** yyyy-MM-dd */
    public static String formatDate(String timestamp, boolean isSecond) {
        return format(timestamp, isSecond, "yyyy-MM-dd");
    }

    public static String formatDate(long second) {
        return formatDate(String.valueOf(second), true);
    }

    /** MM月dd日 */
    public static String formatDay(String timestamp, boolean isSecond) {
        return format(timestamp, isSecond, "MM月dd日");
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatTime(String timestamp, boolean isSecond) {
        return format(timestamp, isSecond, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(long second) {
        return formatTime(String.valueOf(second), true);
    }

    public static String format(String timestamp, boolean isSecond) {
        return formatTime(timestamp, isSecond);
    }

    public static String formatCreateTime(String timestamp, boolean isSecond) {
        return formatTime(timestamp, isSecond);
    }

    public static String formatBeginTime(String timestamp, boolean isSecond) {
        return formatTime(timestamp, isSecond);
    }

    /** yyyy-MM-dd HH:mm:ss，支付请求时间 */
    public static String formatTimestamp(String timestamp, boolean isSecond) {
        return format(timestamp, isSecond, "yyyy-MM-dd HH:mm:ss");
    }

    /** yyyy-MM-dd 的星期 */
    public static String getWeekDay(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }
}
