/*
 * The team-logo URL and the H5 page host, both built on ApiUrls.BASE_URL.
 */
package me.zalverel.utils;

import me.zalverel.util.ApiUrls;

public class Constants {
    /** Team logos: TEAM_LOGO_URL + team id + ".png". */
    public static final String TEAM_LOGO_URL = me.zalverel.util.UrlConfig.TEAM_LOGO;
    /** Host of the H5 pages (routes follow "/#"). */
    public static final String baseUrl = ApiUrls.BASE_URL + "h5";
}
