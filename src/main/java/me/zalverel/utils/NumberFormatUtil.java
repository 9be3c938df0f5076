package me.zalverel.utils;

/** The same formatting as util.NumberFormatUtil. */
public class NumberFormatUtil extends me.zalverel.util.NumberFormatUtil {
}
