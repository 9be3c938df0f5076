/*
 * Converts amounts with double arithmetic, not rounded.
 */
package me.zalverel.utils;

public class AmountUtil {
    /** An amount in the smallest unit shown in its unit: value / rate (rate missing = 1). */
    public static double toAmount(String value, String rate) {
        // A null or empty rate counts as 1: "1234" with "100" gives 12.34, and "1234" with ""
        // gives 1234.0; a rate of "0" gives Infinity.
        double r = rate == null || rate.isEmpty() ? 1 : Double.parseDouble(rate);
        return Double.parseDouble(value) / r;
    }
}
