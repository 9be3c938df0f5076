package me.zalverel.bean.req;

/** Asks for the share link of an item (id) of a type ("Match", "Expert", …). */
public class ShareReq extends BaseParams {
    private UserReq ctx;
    private String id;
    private String type;

    public ShareReq(String uid, String token, String id, String type) {
        this.ctx = new UserReq(uid, token);
        this.id = id;
        this.type = type;
    }
}
