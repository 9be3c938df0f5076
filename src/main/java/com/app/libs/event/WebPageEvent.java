/*
 * Both fields are public and mutable; data is a JSON string left for the receiver to parse.
 */
package com.app.libs.event;

/**
 * Asks for a web page on EventBus: type 3 opens the page described by data
 * (json {location, title, style}); type 23 reloads the event page after login.
 */
public class WebPageEvent {
    public int type;
    public String data;

    public WebPageEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }
}
