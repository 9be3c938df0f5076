/*
 * A single boolean result, false when the reply omits passed.
 */
package com.dalmenex.mvp.bean;

/**
 * Result of a portrait (liveness) check: passed or not.
 */
public class BaseRespBean {
    private boolean passed;

    public boolean isPassed() {
        return passed;
    }
}
