/*
 * Serializable flat option record with event_id, op_id, op and sp as strings. It is not the nested
 * SpListBean of SchemeDetailInfoResp, which lists options instead.
 */
package me.zalverel.bean.resp;

/** One odds option of a match. */
public class SpListBean implements java.io.Serializable {
    private String event_id;
    private String op_id;
    private String op;
    private String sp;

    public String getEvent_id() {
        return event_id;
    }

    public String getOp_id() {
        return op_id;
    }

    public String getOp() {
        return op;
    }

    public String getSp() {
        return sp;
    }
}
