// Stand-in for the Aliyun VOD player's local/URL video source (nothing here reads its members).
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {
}
