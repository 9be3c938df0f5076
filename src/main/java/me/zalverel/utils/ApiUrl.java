/*
 * Only three constants, each copied from util.ApiUrls, so they always match it.
 */
package me.zalverel.utils;

/** The same zalverel API as util.ApiUrls, under the names the step-wise login uses. */
public class ApiUrl {
    public static final String PWD_LOGIN = me.zalverel.util.ApiUrls.LOGIN_BY_PASSWORD;
    public static final String USER_INFO = me.zalverel.util.ApiUrls.USER_INFO;
    public static final String FUND_INFO = me.zalverel.util.ApiUrls.FUND_INFO;
}
