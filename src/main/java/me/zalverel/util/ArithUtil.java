/*
 * BigDecimal arithmetic on numeric strings, with the result returned as a double.
 */
package me.zalverel.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ArithUtil {
    public static double multiply(String a, String b) {
        // The product is exact until the final doubleValue conversion.
        return new BigDecimal(a).multiply(new BigDecimal(b)).doubleValue();
    }

    /** A value in the smallest unit in its shown unit (value / rate). */
    public static double convert(String value, String rate) {
        // Two decimals rounded toward zero: "12345"/"1000" gives 12.34.
        return new BigDecimal(value).divide(new BigDecimal(rate), 2, RoundingMode.DOWN).doubleValue();
    }
}
