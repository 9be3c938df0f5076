package me.zalverel.bean.req;

/** Base of every request body of the zalverel API (sent as JSON). */
public class BaseParams {
}
