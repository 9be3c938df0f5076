/*
 * Holds the message-list request: ctx and page are fixed at construction, type stays null until
 * setType is called, and nothing here reads the fields back.
 */
package me.zalverel.bean.resp;

import me.zalverel.bean.req.BaseParams;
import me.zalverel.bean.req.UserReq;

/** Asks for the user's messages: page, and type ("0" notices, "1" announcements, "-1"/none all). */
public class MsgListParams extends BaseParams {
    private UserReq ctx;
    private String page;
    private String type;

    public MsgListParams(UserReq ctx, String page) {
        this.ctx = ctx;
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }
}
