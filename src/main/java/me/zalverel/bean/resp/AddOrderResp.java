/*
 * Reply of adding an order; it carries only the inherited status and msg.
 */
package me.zalverel.bean.resp;

public class AddOrderResp extends BaseResp {
}
