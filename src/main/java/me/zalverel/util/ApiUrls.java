/*
 * Builds every API URL once, at class load, by appending a path to BASE_URL. BASE_URL comes from a
 * string resource through MainApplication.getAppContext(), so this class may load only after the
 * application context exists. The paths are appended with no separator, so api_base_url must end
 * with a slash. utils.ApiUrls, utils.ApiUrl, UrlConfig and Constants all build on BASE_URL or
 * these constants, so changing the resource moves every one of them.
 */
package me.zalverel.util;

import com.tornetec.events.R;

import com.app.libs.base.MainApplication;

/** URLs of the zalverel API, on the server of the app's settings (api_base_url). */
public class ApiUrls {
    // Read from the application itself: HciApplication's statics read this class back.
    public static final String BASE_URL = MainApplication.getAppContext().getString(R.string.api_base_url);
    public static final String LOGIN_BY_CODE = BASE_URL + "hci/user/login_code";
    public static final String LOGIN_BY_PASSWORD = BASE_URL + "hci/user/login_pwd";
    public static final String REGISTER = BASE_URL + "hci/user/register";
    public static final String RESET_PWD = BASE_URL + "hci/user/reset_pwd";
    public static final String SEND_CODE = BASE_URL + "hci/sms/send";
    public static final String CHECK_CODE = BASE_URL + "hci/sms/check";
    public static final String USER_INFO = BASE_URL + "hci/user/info";
    public static final String FUND_INFO = BASE_URL + "hci/fund/info";
    public static final String FEEDBACK = BASE_URL + "hci/feedback";
    public static final String MSG_LIST_URL = BASE_URL + "hci/msg/list";
    public static final String MSG_UPDATE_STATUS_URL = BASE_URL + "hci/msg/update_status";
    public static final String SHARE_LIST = BASE_URL + "hci/share/list";
    public static final String GOODS_INFO = BASE_URL + "hci/goods/info";
    public static final String ADD_ORDER = BASE_URL + "hci/goods/order";
    public static final String EXCHANGE = BASE_URL + "hci/fund/exchange";
    public static final String ORDER_INFO = BASE_URL + "hci/guess/info";
    public static final String GUESS_LIST = BASE_URL + "hci/guess/list";
    public static final String SHARE_COUNT = BASE_URL + "hci/share/count";
    public static final String CUSTOMER_CONFIG = BASE_URL + "hci/customer/config";
}
