package com.hokas.myutils.statusbar;

/** 即 StatusBarUtil */
public class StatusBarUtils extends StatusBarUtil {
}
