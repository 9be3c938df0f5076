/*
 * An immutable event message that carries one int type code, fixed when it is built.
 */
package com.tornetec.event.message;

/** 游戏列表变化; type 1 = redraw the game pages. */
public class GameChangedEvent {
    private final int type;

    public GameChangedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
