/*
 * Supplies 锦鲤分 as the suffix for the record's amount and balance.
 */
package me.zalverel.module.user.account;

/** A record of 锦鲤分. */
public class IntegralDetailFragment extends AccountDetailFragment {
    @Override
    protected String unit() {
        return "锦鲤分";
    }
}
