/*
 * Single-method callback that hands one String result to its listener.
 */
package com.tornetec.event.callback;

public interface StringCallback {
    void onStringResult(String password);
}
