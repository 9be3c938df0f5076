/*
 * Holds the ARouter path strings for the app's screens. They are grouped in nested classes, and
 * each class's private prefix ("/main", "/home", "/user", "/ticket", "/login", "/chat", "/live")
 * becomes the first path segment, which ARouter uses as the route group. Two helpers navigate with
 * these paths. openFragmentActivity opens the fragment container screen with an index and a
 * payload. toRecharge picks a recharge screen from values kept in SharedPreferencesHelper, trying
 * a cached web page before falling back to one of two native recharge screens.
 * SharedPreferencesHelper must be initialised before toRecharge runs, because its getInstance
 * throws otherwise.
 */
package com.dalmenex.router;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmenex.base.XApplication;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe ARouter注解帮助类
 */
public class RouterActivityPath {

    public static class Main {
        /**
         * Each public constant here is this prefix plus a page segment; for example PAGER_MAIN is
         * "/main/Main". A target screen must register the same string to be found.
         */
        private static final String MAIN = "/main";

        /**
         * 主页
         */
        public static final String PAGER_MAIN = MAIN + "/Main";
        public static final String X5_WEB = MAIN + "/X5Web";
        public static final String SINGLE_WEB = MAIN + "/SingleWeb";
        public static final String X5_POP = MAIN + "/X5Pop";
        public static final String X5_PRICE = MAIN + "/X5Price";
        public static final String X5_WX_WEB = MAIN + "/X5WxWeb";
        public static final String MAIN_FRAGMENT = MAIN + "/fragment";

    }

    public static class Home {
        private static final String HOME = "/home";

        public static final String SEARCH = HOME + "/searchActivity";
        public static final String SEARCH_RESULT = HOME + "/searchResultActivity";

    }

    public static class User {
        private static final String USER = "/user";

        public static final String USER_RECHARGE = USER + "/UserRecharge";
        public static final String USER_RECHARGE2 = USER + "/UserRecharge2";
        /**
         * 竞猜详情页
         */
        public static final String USER_GUESS_DETAIL = USER + "/UserGuessDetail";
    }


    public static class Ticket {
        private static final String TICKET = "/ticket";
        /**
         * 票据列表
         */
        public static final String TICKET_LIST = TICKET + "/TicketList";

        /**
         * 票据详情页
         */
        public static final String TICKET_DETAIL = TICKET + "/TicketDetail";
        /**
         * 票据列表fragment容器
         */
        public static final String TICKET_LIST_CONTENT = TICKET + "/TicketListContent";

        /**
         * 票据栏目管理
         */
        public static final String TICKET_FOLDER_LIST = TICKET + "/TicketFolderList";

        /**
         * 票据列表fragment容器
         */
        public static final String TICKET_LIST_CONTENT_V3 = TICKET + "/TicketListContent";
    }

    /**
     * 登录
     */
    public static class Login {
        private static final String LOGIN = "/login";

        public static final String LOGIN_LOGIN = LOGIN + "/login";
        public static final String LOGIN_LOGIN2 = LOGIN + "/login2";
        public static final String LOGIN_LOGIN3 = LOGIN + "/login3";
        public static final String LOGIN_LOGIN4 = LOGIN + "/login4";
    }

    /**
     * 聊天
     */
    public static class Chat {
        private static final String CHAT = "/chat";

        public static final String CHAT_MAIN = CHAT + "/main";
    }

    /**
     * 直播
     */
    public static class Live {
        private static final String LIVE = "/live";

        public static final String LIVE_LIST = LIVE + "/LiveRoom";
    }

    /**
     * 打开fragment容器activity
     */
    public static void openFragmentActivity(int index, Object bean){
        // The target reads its extras under the keys "index" and "bean". The bean is cast to
        // Serializable before navigation, so an object that does not implement it throws
        // ClassCastException here, while null passes the cast.
        ARouter.getInstance().build(RouterActivityPath.Main.MAIN_FRAGMENT).withInt("index", index).withSerializable("bean", (Serializable) bean).navigation();
    }

    /**
     * Chooses one of three destinations. When XApplication.APP_CHECK_CACHE is false and a URL is
     * cached under "awt.recharge.module.url", it opens X5_POP. Otherwise the value under
     * "awt.recharge.module.key" selects USER_RECHARGE2 (for "awt.nav.personal.coupon") or
     * USER_RECHARGE, both titled with the current coin name plus "充值".
     */
    public static void toRecharge(){
        if(!XApplication.APP_CHECK_CACHE){//有缓存的充值地址时，用x5页面打开
            String x5Url = SharedPreferencesHelper.getInstance().getString("awt.recharge.module.url","");
            if(!TextUtils.isEmpty(x5Url)){//缓存地址不为空
                try {
                    // The pop-up page gets a single "json" extra shaped like {"location": url,
                    // "title": "获得积分"}.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("location",x5Url);
                    jsonObject.put("title","获得积分");
                    ARouter.getInstance().build(RouterActivityPath.Main.X5_POP).withString("json",jsonObject.toString()).navigation();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This return is reached even after a caught JSONException, so once a cached URL
                // exists this branch never opens a native recharge screen.
                return;
            }
        }

        // An empty or missing key falls through to USER_RECHARGE.
        if("awt.nav.personal.coupon".equals(SharedPreferencesHelper.getInstance().getString("awt.recharge.module.key",""))){
            ARouter.getInstance().build(RouterActivityPath.User.USER_RECHARGE2)
                    .withString("title", UserManager.getInstance().getCoinName()+"充值").navigation();
        }else {
            ARouter.getInstance().build(RouterActivityPath.User.USER_RECHARGE).withString("title", UserManager.getInstance().getCoinName() + "充值").navigation();
        }
    }
}
