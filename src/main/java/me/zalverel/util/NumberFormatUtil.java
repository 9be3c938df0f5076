/*
 * Formats a double with at most two decimals.
 */
package me.zalverel.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatUtil {
    /** Two decimals at most; trimZeros drops trailing zeros ("12.50" → "12.5", "3.00" → "3"). */
    public static String format(double value, boolean trimZeros) {
        // valueOf goes through Double.toString, and digits past two are cut toward zero: 12.499
        // gives "12.49" and -1.239 gives "-1.23"; toPlainString turns 100.00 into "100", not
        // "1E+2".
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN);
        return trimZeros ? decimal.stripTrailingZeros().toPlainString() : decimal.toPlainString();
    }
}
