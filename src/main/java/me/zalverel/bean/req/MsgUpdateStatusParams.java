/*
 * Request body naming message ids and the action to apply to them; the caller supplies ctx.
 */
package me.zalverel.bean.req;

import java.util.List;

/** Changes the user's messages ids: action "1" deletes, "2" marks read. */
public class MsgUpdateStatusParams extends BaseParams {
    private UserReq ctx;
    private List<String> ids;
    /**
     * Null until setAction is called, so a body sent without it has no action key under Gson's
     * defaults.
     */
    private String action;

    public MsgUpdateStatusParams(UserReq ctx, List<String> ids) {
        this.ctx = ctx;
        this.ids = ids;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
