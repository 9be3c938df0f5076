/*
 * Formats Unix-second strings as dates in the device's default time zone.
 */
package me.zalverel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** Unix seconds as "yyyy-MM-dd HH:mm" (withTime) or "yyyy-MM-dd"; other text as is. */
    public static String formatTime(String seconds, boolean withTime) {
        // The text must be one or more digits, so null, "" and "abc" come back unchanged; a digit
        // string beyond long range throws NumberFormatException.
        if (seconds == null || !seconds.matches("\\d+")) return seconds;
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA)
                .format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * Another name for formatTime.
     */
    public static String format(String seconds, boolean withTime) {
        return formatTime(seconds, withTime);
    }
}
