/*
 * Request body carrying the stored user's ctx and the goods type as a number.
 */
package me.zalverel.bean.req;

/** Asks for the ways to pay for a kind of goods (4 = coins). */
public class PayWayReq extends BaseParams {
    private UserReq ctx = new UserReq();
    private int type;

    public PayWayReq(int type) {
        this.type = type;
    }
}
