/*
 * Carries only an int type that receivers switch on.
 */
package com.app.libs.event;

/**
 * App-wide notice on EventBus; type 4 = the user logged out.
 */
public class BusEvent {
    public int type;

    public BusEvent(int type) {
        this.type = type;
    }
}
