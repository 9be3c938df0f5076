package com.app.libs.x5.config;

/** X5 内核模式 */
public enum X5Mode {
    /** 由 SDK 选择: 有 X5 内核用 X5, 否则用系统内核 */
    DEFAULT
}
