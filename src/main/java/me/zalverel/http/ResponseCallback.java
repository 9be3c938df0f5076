/*
 * Empty subtype of HttpCallback, accepted wherever HttpManager expects one.
 */
package me.zalverel.http;

import me.zalverel.net.HttpCallback;

public interface ResponseCallback extends HttpCallback {
}
