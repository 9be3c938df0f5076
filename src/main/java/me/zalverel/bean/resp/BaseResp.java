/*
 * Base of every reply type, holding the two envelope fields that callers check before reading
 * data.
 */
package me.zalverel.bean.resp;

/** Envelope of the zalverel API: status "200" = ok, msg. */
public class BaseResp {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
