package com.dalmenex.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts in the smallest unit divided by their rate, to 2 places.
 */
public class RateUtils {
    public static double divide2ScaleHalfUp(String amount, String rate) {
        return new BigDecimal(amount).divide(new BigDecimal(rate), 2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String divide2ScaleFloor(String amount, String rate) {
        return new BigDecimal(amount).divide(new BigDecimal(rate), 2, RoundingMode.FLOOR).toPlainString();
    }
}
