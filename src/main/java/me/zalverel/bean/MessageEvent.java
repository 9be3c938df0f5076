/*
 * Event carrying an action code and, for the actions that need one, a string argument.
 */
package me.zalverel.bean;

/** An action of the page host (X5PopActivity): 0 back, 1 pop, 2 close, 3/4 open data's location, 5 reload, 6 send user info. */
public class MessageEvent {
    public int event;
    public String data;

    public MessageEvent(int event) {
        this.event = event;
    }

    /**
     * data is set only by this constructor; with the other constructor it stays null.
     */
    public MessageEvent(int event, String data) {
        this.event = event;
        this.data = data;
    }
}
