package com.app.libs.utils;

/** 即 WxConfig. */
public class WxPayConfig extends WxConfig {
}
