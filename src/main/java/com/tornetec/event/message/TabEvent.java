/*
 * An immutable event message that carries a tab index; the two-argument constructor accepts a
 * second value but keeps only the index.
 */
package com.tornetec.event.message;

/**
 * Asks the bottom bar to show tab index (0 home … 4 me).
 */
public class TabEvent {
    private final int index;

    public TabEvent(int index) {
        this.index = index;
    }

    /** sub: the page inside that tab; nothing reads it. */
    public TabEvent(int index, int sub) {
        // The sub argument is dropped here.
        this(index);
    }

    public int getIndex() {
        return index;
    }
}
