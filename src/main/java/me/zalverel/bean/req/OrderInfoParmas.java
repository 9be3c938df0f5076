/*
 * Request body for one order, carrying the caller's ctx and the order number under the key
 * order_sn.
 */
package me.zalverel.bean.req;

/** Asks for one guess order by its number. */
public class OrderInfoParmas extends BaseParams {
    private UserReq ctx;
    private String order_sn;

    public OrderInfoParmas(UserReq ctx, String orderSn) {
        this.ctx = ctx;
        this.order_sn = orderSn;
    }
}
