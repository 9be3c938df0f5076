/*
 * An immutable event message that holds one step code; getType and getStep both return the same
 * stored value.
 */
package com.tornetec.event.message;

/**
 * 新手引导的步骤: 1 赛事分类, 2 更多游戏, 3 引导结束 (广告可以加载).
 * Read as getType() by the event tab and its pages, as getStep() by the event list.
 */
public class GuideEvent {
    private final int type;

    public GuideEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getStep() {
        return type;
    }
}
