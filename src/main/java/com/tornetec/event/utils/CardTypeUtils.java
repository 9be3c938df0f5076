/*
 * Turns a card type code into its display name: 2 and 1 map to the two card names, and any other
 * code gives an empty string.
 */
package com.tornetec.event.utils;

/** 银行卡类型名: 1 储蓄卡, 2 信用卡. */
public class CardTypeUtils {
    public static String getTypeName(int cardType) {
        return cardType == 2 ? "信用卡" : cardType == 1 ? "储蓄卡" : "";
    }
}
