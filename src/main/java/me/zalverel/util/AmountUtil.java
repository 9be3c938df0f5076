/*
 * BigDecimal conversions between stored smallest-unit strings and shown amounts; a rate of "0"
 * throws ArithmeticException.
 */
package me.zalverel.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Amounts kept in the smallest unit and shown divided by their rate. */
public class AmountUtil {
    public static BigDecimal convertByRate(String value, String rate) {
        // Two decimals rounded toward zero, then trailing zeros dropped: "1239"/"100" gives 12.39,
        // and "12345"/"1000" gives 12.345, which becomes 12.34.
        return new BigDecimal(value).divide(new BigDecimal(rate), 2, RoundingMode.DOWN).stripTrailingZeros();
    }

    public static String convertByRateToInteger(String value, String rate) {
        // Drops the fraction: "1299"/"100" gives "12".
        return new BigDecimal(value).divide(new BigDecimal(rate), 0, RoundingMode.DOWN).toPlainString();
    }

    /** A typed amount back in the smallest unit. */
    public static String toExchangeAmount(String amount, String rate) {
        // The fraction is cut off: "12.345" times "100" is 1234.5, giving "1234".
        return new BigDecimal(amount).multiply(new BigDecimal(rate)).toBigInteger().toString();
    }
}
