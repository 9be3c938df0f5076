/*
 * Generic Gson envelope; T decides how data is parsed.
 */
package com.dalmenex.mvp.bean;

/**
 * The app server's reply envelope: code 200 = ok, detail = message, data = payload.
 */
public class BaseObject<T> {
    /**
     * Left at 0 when the JSON lacks code, which XApi treats as an empty reply.
     */
    private int code;
    private String detail;
    private T data;

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public T getData() {
        return data;
    }
}
