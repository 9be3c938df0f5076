/*
 * Immutable event naming the tab index the main screen should switch to.
 */
package me.zalverel.bean.req;

/** Asks the main screen to show its tab index. */
public class CurrentFragmentEvent {
    public final int index;

    public CurrentFragmentEvent(int index) {
        this.index = index;
    }
}
