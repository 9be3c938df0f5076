/*
 * An immutable event message that holds one int status code, set once in the constructor and read
 * through getStatus.
 */
package com.tornetec.event.message;

/**
 * Tells the screens that the user's state changed (a login, a payment): status 1 = reload.
 */
public class LoginEvent {
    private final int status;

    public LoginEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
