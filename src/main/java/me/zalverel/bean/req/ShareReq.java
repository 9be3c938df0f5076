/*
 * Request body for share links, in three forms: one item by id, several items by ids, or one item
 * for a given uid and token. Each form fills either id or ids and leaves the other null.
 */
package me.zalverel.bean.req;

/** Asks for the share link of an item (id) of a type ("Match", "Expert", …). */
public class ShareReq extends BaseParams {
    private UserReq ctx;
    private String id;
    private String type;
    /**
     * Set only by the list constructor; the single-item constructors leave it null and fill id
     * instead.
     */
    private java.util.List<Integer> ids;

    /** The stored user's link for one item. */
    public ShareReq(String id, String type) {
        this.ctx = new UserReq();
        this.id = id;
        this.type = type;
    }

    /** The stored user's link for several items of the type. */
    public ShareReq(String type, java.util.List<Integer> ids) {
        this.ctx = new UserReq();
        this.type = type;
        this.ids = ids;
    }

    /**
     * Uses the given uid and token in place of the stored ones.
     */
    public ShareReq(String uid, String token, String id, String type) {
        this.ctx = new UserReq(uid, token);
        this.id = id;
        this.type = type;
    }
}
