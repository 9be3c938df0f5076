/*
 * Builds the team-logo base URL from ApiUrls.BASE_URL.
 */
package me.zalverel.util;

public class UrlConfig {
    /** Team logos: TEAM_LOGO + team id + ".png". */
    public static final String TEAM_LOGO = ApiUrls.BASE_URL + "img/team/";
}
