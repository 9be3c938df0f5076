package me.zalverel.bean.event;

/** An expert was followed or unfollowed. */
public class ExpertAttentionEvent {
}
