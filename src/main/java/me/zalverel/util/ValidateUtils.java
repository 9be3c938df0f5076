/*
 * Regex checks on the whole string; a null text throws NullPointerException.
 */
package me.zalverel.util;

public class ValidateUtils {
    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String text) {
        return text.matches("1\\d{10}");
    }

    public static boolean isEmail(String text) {
        return text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
