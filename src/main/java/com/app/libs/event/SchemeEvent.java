/*
 * Immutable message: both fields are final and set once in the constructor, and key may be null,
 * since the constructor does not check it.
 */
package com.app.libs.event;

/**
 * Deep-link jump on EventBus: type picks the bottom tab (1 home, 3 event, 5 scheme, 7 personal),
 * key the event category within it.
 */
public class SchemeEvent {
    private final int type;
    private final String key;

    public SchemeEvent(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }
}
