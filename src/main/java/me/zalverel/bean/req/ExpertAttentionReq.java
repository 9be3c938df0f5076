/*
 * Request body serialized by field name, so its JSON keys are ctx, expert_id and action.
 */
package me.zalverel.bean.req;

/** Follows (action 1) or unfollows (0) an expert. */
public class ExpertAttentionReq extends BaseParams {
    /**
     * Built from the stored user when the request object is created.
     */
    private UserReq ctx = new UserReq();
    private int expert_id;
    private int action;

    public ExpertAttentionReq(int expertId, int action) {
        this.expert_id = expertId;
        this.action = action;
    }
}
