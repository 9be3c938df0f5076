/*
 * Another name for HttpCallback; it adds no methods.
 */
package me.zalverel.net;

public interface RequestCallback extends HttpCallback {
}
