/*
 * Event carrying a code and at most one payload, either a string or a JSON object.
 */
package me.zalverel.bean;

import org.json.JSONObject;

/** A request to the main screen: 23 logged in, 3 open a page (json), 7 match detail, 18/70/74 pages. */
public class MessageFragmentEvent {
    public int event;
    public String data;
    public JSONObject object;

    /**
     * With this constructor both payloads stay null; each of the other constructors fills only its
     * own payload.
     */
    public MessageFragmentEvent(int event) {
        this.event = event;
    }

    public MessageFragmentEvent(int event, String data) {
        this.event = event;
        this.data = data;
    }

    public MessageFragmentEvent(int event, JSONObject object) {
        this.event = event;
        this.object = object;
    }
}
