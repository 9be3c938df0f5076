/*
 * Default no-op callbacks, so a View overrides only the ones it uses.
 */
package com.dalmenex.base;

/**
 * What every contract's View shares: a request's result as a numeric code.
 */
public interface IView {
    default void onSuccess(int code) {
    }

    default void onFailure(int code) {
    }
}
