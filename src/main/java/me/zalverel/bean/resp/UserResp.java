package me.zalverel.bean.resp;

/** A reply with status and message only. */
public class UserResp extends BaseResp {
}
