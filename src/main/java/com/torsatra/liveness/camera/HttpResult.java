package com.torsatra.liveness.camera;

public final class HttpResult {
    private String m_code;
    private String m_message;

    public final String getCode() {
        return this.m_code;
    }

    public final void setCode(String code) {
        this.m_code = code;
    }

    public final String getMessage() {
        return this.m_message;
    }

    public final void setMessage(String message) {
        this.m_message = message;
    }

    private com.alibaba.fastjson.JSONObject m_json;

    public final com.alibaba.fastjson.JSONObject getJson() {
        return this.m_json;
    }

    /**
     * Stores what JSON.parseObject returns for the raw string, and getJson hands back that same object.
     */
    public final void setJson(String json) {
        this.m_json = com.alibaba.fastjson.JSON.parseObject(json);
    }

    /**
     * Returns false for "L0000" and for "8999", which FormPostClient sets itself on any exception. A
     * null code returns true.
     */
    public final boolean isSuccess() {
        return !"L0000".equals(this.m_code) && !"8999".equals(this.m_code);
    }
}
