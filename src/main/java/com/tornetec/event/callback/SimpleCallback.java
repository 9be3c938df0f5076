/*
 * Callback interface whose only method takes no arguments and returns nothing.
 */
package com.tornetec.event.callback;

public interface SimpleCallback{
    void onCallback();
}
