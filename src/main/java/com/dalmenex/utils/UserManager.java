/*
 * Reads the signed-in user's balances, token and display settings from SharedPreferencesHelper,
 * and keeps login flags and profile JSON through PreferencesUtil. Balances are stored as longs and
 * turned into amounts by passing them with a rate string to RateUtils, then formatted with
 * NumberUtils. The string "awt.capital.mode.single" switches most getters between two modes.
 * Integral mode, the default, uses the coin settings and the bounty balance; capital mode uses the
 * integral settings and the capital balance. SharedPreferencesHelper must be initialised before
 * any getter that touches it.
 */
package com.dalmenex.utils;

import com.google.gson.Gson;
import com.dalmenex.kit.PreferencesUtil;
import com.dalmenex.mvp.bean.UserBean;

import java.util.Map;

public class UserManager {

    private Map<String, String> codeMessageMap;

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily, and JVM class initialisation makes that creation thread-safe.
     */
    public static class UserManagerHolder {
        private static UserManager instance = new UserManager();
    }

    private UserManager(){
    }

    public static UserManager getInstance() {
        return UserManagerHolder.instance;
    }

    /**
     * 用户数据
     */
    private UserBean userInfo;

    /**
     * 获取自动登录状态
     */
    public boolean getAutoLoginStatus() {
        return PreferencesUtil.getAutoLoginStatus();
    }

    public Long getBountyBalance() {
        // The default is a Long, so getData reads with getLong; a value saved under this key with
        // another type makes that read throw ClassCastException.
        return (Long) SharedPreferencesHelper.getInstance().getData("bounty_balance",0l);
    }

    //已经换算成元了
    public double getBountyBalanceDouble() {
        // The raw bounty count and the integral rate go to RateUtils.divide2ScaleHalfUp as
        // strings; the virtual balance is paired with the coin rate instead.
        return RateUtils.divide2ScaleHalfUp(String.valueOf(getBountyBalance()), getIntegralRateString());
    }

    //已经换算成元了,带千位
    public String getBountyBalanceDoubleQian() {
        return NumberUtils.thousands(getBountyBalanceDouble(), true);
    }

    public String getBountyBalanceString() {
        // isIntegralMode is true when "awt.capital.mode.single" is "false" or unset. In that case
        // the bounty balance is used, otherwise the capital balance.
        boolean isIntegralMode = SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false");
        return String.valueOf(isIntegralMode ? getBountyBalanceDouble() : getCapitalBalanceDouble());
    }

    public String getBountyBalanceWan() {
        boolean isIntegralMode = SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false");
        // The mode picks which balance is compacted; for example an amount of 12,345 shows as
        // "1.23万".
        return NumberUtils.wanJf(isIntegralMode ? getBountyBalanceDouble() : getCapitalBalanceDouble());
    }

    /**
     * 获取冻结金额
     */
    public String getBountyFrozenDoubleQian() {
        // Frozen amounts are read with getLong, so a missing key counts as 0.
        return NumberUtils.thousands(RateUtils.divide2ScaleHalfUp(String.valueOf(SharedPreferencesHelper.getInstance().getLong("bounty_balance_frozen")), getIntegralRateString()), true);
    }

    public Long getCapitalBalance() {
        return (Long) SharedPreferencesHelper.getInstance().getData("capital_balance", 0l);
    }

    //已经换算成元了
    public double getCapitalBalanceDouble() {
        return RateUtils.divide2ScaleHalfUp(String.valueOf(getCapitalBalance()), getIntegralRateString());
    }

    /**
     * 获取冻结金额
     */
    public String getCapitalFrozenDoubleQian() {
        return NumberUtils.thousands(RateUtils.divide2ScaleHalfUp(String.valueOf(SharedPreferencesHelper.getInstance().getLong("capital_balance_frozen")), getIntegralRateString()), true);
    }

    /**
     * Capital name and rate are the integral name and rate; no separate capital keys exist.
     */
    public String getCapitalName() {
        return getIntegralName();
    }

    public int getCapitalRate() {
        return getIntegralRate();
    }

    public String getCoinName() {
        boolean isIntegralMode = SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false");
        if (isIntegralMode) {
            // The coin name defaults to "金币" when unset. In capital mode the integral name is
            // shown instead, "积分" by default.
            return (String) SharedPreferencesHelper.getInstance().getData("awt.coin.name", "金币");
        } else {
            return getIntegralName();
        }
    }

    public int getCoinRate() {
        boolean isIntegralMode = SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false");
        if (isIntegralMode) {
            // Integer.parseInt throws NumberFormatException if the stored rate text is not a whole
            // number.
            return Integer.parseInt(getCoinRateString());
        } else {
            return getCapitalRate();
        }
    }

    public String getCoinRateString() {
        boolean isIntegralMode = SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false");
        if (isIntegralMode) {
            // The coin rate defaults to "100" and the integral rate to "1". So in integral mode
            // with nothing stored, a virtual balance is converted with rate "100" and the bounty
            // balance with "1".
            return (String) SharedPreferencesHelper.getInstance().getData("awt.coin.rate", "100");
        } else {
            return getIntegralRateString();
        }
    }

    public int getPay_Channel() {
        boolean isIntegralMode = SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false");
        if (isIntegralMode) {
            return 21;//默认积分模式
        } else {
            return 23;//资金模式
        }
    }


    public String getIntegralName() {
        return (String) SharedPreferencesHelper.getInstance().getData("awt.integral.name", "积分");
    }

    public int getIntegralRate() {
        return Integer.parseInt(getIntegralRateString());
    }

    public String getIntegralRateString() {
        return (String) SharedPreferencesHelper.getInstance().getData("awt.integral.rate", "1");
    }

    public UserBean getLastUserInfo() {
        String json= PreferencesUtil.getUserInfo();
        // Returns null when nothing is stored. Otherwise Gson rebuilds a UserBean from the saved
        // JSON, not from the in-memory userInfo field.
        if(json==null){
            return null;
        }
        Gson jsonParser= new Gson();
        return jsonParser.fromJson(json,UserBean.class);
    }

    /**
     * 判断存储登录状态的变量布尔值
     * 如果返回TRUE 则已经登录成功过 反之没有登录过
     */
    public boolean getLoginStatus() {
        return PreferencesUtil.getLoginStatus();
    }

    public String getToken() {
        return (String) SharedPreferencesHelper.getInstance().getData("token", "");
    }

    public String getTotalCapitalDoubleQian() {
        return NumberUtils.thousands(getCapitalBalanceDouble(), true);
    }

    //单位元
    public String getTotalDoubleQian() {
        boolean isIntegralMode = SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false");
        if (isIntegralMode) {
            // In integral mode the total is the virtual balance converted at the coin rate plus
            // the bounty balance converted at the integral rate. The two are added as doubles
            // before grouping with two decimals.
            return NumberUtils.thousands(getVirtualBalanceDouble() + getBountyBalanceDouble(), true);
        } else {
            return getTotalCapitalDoubleQian();
        }
    }

    public Long getVirtualBalance() {
        return (Long) SharedPreferencesHelper.getInstance().getData("virtual_balance", 0l);
    }

    //已经换算成元了
    public double getVirtualBalanceDouble() {
        return RateUtils.divide2ScaleHalfUp(String.valueOf(getVirtualBalance()), getCoinRateString());
    }

    //已经换算成元了,带千位
    public String getVirtualBalanceDoubleQian() {
        boolean isIntegralMode = SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false");
        if (isIntegralMode) {
            return NumberUtils.thousands(getVirtualBalanceDouble(), true);
        } else {
            // In capital mode the virtual figure is replaced by the capital total.
            return getTotalCapitalDoubleQian();
        }
    }

    public String getVirtualBalanceString() {
        return String.valueOf(getVirtualBalanceDouble());
    }

    public String getVirtualBalanceWan() {
        return NumberUtils.wanYuan(getVirtualBalanceDouble());
    }

    /**
     * 获取冻结金额
     */
    public String getVirtualFrozenDoubleQian() {
        return NumberUtils.thousands(RateUtils.divide2ScaleHalfUp(String.valueOf(SharedPreferencesHelper.getInstance().getLong("virtual_balance_frozen")), getCoinRateString()), true);
    }

    /**
     * 清空登录信息
     */
    public boolean logoutUserInfo() {
        // Clears auto-login, then the login flag, then sets the token to an empty string rather
        // than removing it, then drops the stored profile. The result is always true.
        getInstance().setAutoLoginStatus(false);
        getInstance().setLoginStatus(false);
        getInstance().setToken("");
        PreferencesUtil.removeUserInfo();
        return true;
    }

    /**
     * 存储自动登录状态的变量布尔值
     */
    public void setAutoLoginStatus(boolean autoLogin) {
        PreferencesUtil.setAutoLoginStatus(autoLogin);
    }

    /**
     * 存储登录状态的变量布尔值
     */
    public void setLoginStatus(boolean loggedIn) {
        PreferencesUtil.setLoginStatus(loggedIn);
    }

    /**
     * 设置登录Token口令
     */
    public void setToken(String token) {
        // getToken returns "" both after logout and when no token was ever saved.
        SharedPreferencesHelper.getInstance().putData("token", token);
    }

    /**
     * 设置当前用户信息
     */
    public void setUserInfo(UserBean user) {
        // The object is cached in memory and also saved as Gson JSON, which getLastUserInfo reads
        // back later.
        userInfo=user;
        Gson jsonParser= new Gson();
        String json = jsonParser.toJson(user);
        PreferencesUtil.setUserInfo(json);
    }
}
