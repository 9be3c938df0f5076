/*
 * More API URLs, on the same BASE_URL as util.ApiUrls through the static import, so both classes
 * always point at the same server.
 */
package me.zalverel.utils;

import static me.zalverel.util.ApiUrls.BASE_URL;

/** URLs of the zalverel API used by the guess, scheme and recharge screens. */
public class ApiUrls {
    public static final String CUSTOMER_NAV = BASE_URL + "hci/customer/nav";
    public static final String MEMBER_RANK = BASE_URL + "hci/member/rank";
    /**
     * Reused from util.ApiUrls, so both classes hold the same URL.
     */
    public static final String FUND_INFO = me.zalverel.util.ApiUrls.FUND_INFO;
    public static final String BUY_SCHEME = BASE_URL + "hci/scheme/buy";
    public static final String SCHEME_DETAIL = BASE_URL + "hci/scheme/detail";
    public static final String PLACE_BET = BASE_URL + "hci/bet/place";
    public static final String BEANS_RECHARGE_LIST = BASE_URL + "hci/recharge/list";
    public static final String SCHEME_LIST = BASE_URL + "hci/scheme/list";
    public static final String GOODS_LIST = BASE_URL + "hci/goods/list";
    public static final String EXPERT_ATTENTION = BASE_URL + "hci/expert/attention";
    public static final String PAY_STYLE = BASE_URL + "hci/pay/style";
    public static final String PAY_ORDER = BASE_URL + "hci/pay/order";
    public static final String PROP_LIST = BASE_URL + "hci/prop/list";
    public static final String PROP_BUY = BASE_URL + "hci/prop/buy";
    public static final String MY_PROPS = BASE_URL + "hci/prop/mine";
    public static final String MATCH_LIST = BASE_URL + "hci/match/list";
}
