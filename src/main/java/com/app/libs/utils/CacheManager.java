package com.app.libs.utils;

/** 即 CacheUtils. */
public class CacheManager extends CacheUtils {
}
