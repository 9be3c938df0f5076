package me.zalverel.utils;

import me.zalverel.util.ApiUrls;

public class Constants {
    /** Host of the H5 pages (routes follow "/#"). */
    public static final String baseUrl = ApiUrls.BASE_URL + "h5";
}
