/*
 * Unchecked exception that carries a numeric code beside its message.
 */
package com.dalmenex.http;

/** A reply that is no usable envelope. */
public class ApiException extends RuntimeException {
    private final int code;

    /**
     * detail becomes the message.
     */
    public ApiException(int code, String detail) {
        super(detail);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
