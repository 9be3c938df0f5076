/*
 * Supplies 鱼苗 as the suffix for the record's amount and balance.
 */
package me.zalverel.module.user.account;

/** A record of 鱼苗. */
public class ProfitDetailFragment extends AccountDetailFragment {
    @Override
    protected String unit() {
        return "鱼苗";
    }
}
