/*
 * Same conversion as AmountUtil.toAmount, where a missing rate counts as 1.
 */
package me.zalverel.utils;

public class BalanceCalculator {
    /** A balance in the smallest unit in its shown unit: value / rate. */
    public static double calculate(String value, String rate) {
        return AmountUtil.toAmount(value, rate);
    }
}
