package com.app.libs.x5.config;

/** X5 内核设置 */
public class X5Setup {

    /** DEFAULT: 内核由 SDK 自行选择, 无需设置 */
    public static void init(X5Mode mode) {
    }
}
