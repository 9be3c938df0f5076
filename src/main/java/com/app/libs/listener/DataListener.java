/*
 * Both arguments are boxed Integers, so either may arrive as null.
 */
package com.app.libs.listener;

/**
 * Bet dialog's answer: category 1 = recharge first, 2 = place the bet.
 */
public interface DataListener {
    void onBetAction(Integer userFundId, Integer category);
}
