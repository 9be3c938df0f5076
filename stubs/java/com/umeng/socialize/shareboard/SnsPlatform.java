// Stand-in for Umeng share (not served): the platform entry picked on the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
