/*
 * A single static field shared by the whole process, null until assigned.
 */
package com.app.libs.utils;

/** 微信支付配置: the app id of the current WeChat payment. */
public class WxConfig {
    public static String appId;
}
