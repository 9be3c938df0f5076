/*
 * Carries a single int event code for listeners that handle it.
 */
package me.zalverel.bean.event;

public class MessageSoccerFragmentEvent {
    public int event;

    public MessageSoccerFragmentEvent(int event) {
        this.event = event;
    }
}
