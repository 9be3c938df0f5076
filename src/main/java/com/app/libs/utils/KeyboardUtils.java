package com.app.libs.utils;

import me.zalverel.utils.KeyboardUtil;

/** 即 me.zalverel.utils.KeyboardUtil */
public class KeyboardUtils extends KeyboardUtil {
}
