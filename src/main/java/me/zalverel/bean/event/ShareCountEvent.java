/*
 * Immutable event saying whether an order was added to or removed from the share picks, together
 * with the order's id.
 */
package me.zalverel.bean.event;

/** An order was picked (count true) or unpicked for sharing. */
public class ShareCountEvent {
    private final boolean count;
    /**
     * Boxed, so it may be null.
     */
    private final Integer id;

    public ShareCountEvent(boolean count, Integer id) {
        this.count = count;
        this.id = id;
    }

    public boolean getCount() {
        return count;
    }

    public Integer getId() {
        return id;
    }
}
