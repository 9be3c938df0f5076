/*
 * Adds no fields to BaseResp, so it carries only what BaseResp maps.
 */
package me.zalverel.bean.resp;

public class UpdateStatusResp extends BaseResp {
}
