/*
 * Checks DateUtils formatting of one fixed instant, given either as seconds or as milliseconds.
 */
package com.hokas.myutils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void formatsSecondsAndMillisAndWeekDay() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds that getInstance() would carry, so every
        // format sees a whole minute in the default time zone.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 5, 9, 7);
        long millis = calendar.getTimeInMillis();
        assertEquals("2024-03-05", DateUtils.formatDate("" + millis / 1000, true));
        assertEquals("2024-03-05 09:07", DateUtils.formatTime("" + millis, false));
        assertEquals("03月05日", DateUtils.formatDay("" + millis / 1000, true));
        assertEquals("周二", DateUtils.getWeekDay(DateUtils.formatDate(millis / 1000)));
        // The text null gives an empty string rather than an error.
        assertEquals("", DateUtils.formatDate("null", true));
    }
}
