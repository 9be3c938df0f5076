/*
 * Single-method listener told of an action on an event by id, sport and category.
 */
package com.tornetec.event.callback;

public interface EventActionListener {
    void onEventAction(String eventId, int sportId, String category);
}
