/*
 * A mutable int type is its only payload; receivers compare it.
 */
package com.app.libs.event;

/**
 * General notice on EventBus, told apart by type.
 */
public class CommonEvent {
    public int type;

    public CommonEvent(int type) {
        this.type = type;
    }
}
