package me.zalverel.bean.event;

/** My guesses: the picks to share are reset. */
public class MyGuessEvent {
}
