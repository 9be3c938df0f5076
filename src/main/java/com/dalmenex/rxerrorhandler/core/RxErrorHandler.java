package com.dalmenex.rxerrorhandler.core;

import android.content.Context;

import com.dalmenex.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * Hands every request error to the listener (the presenter).
 */
public class RxErrorHandler {
    private final Context context;
    private final ResponseErrorListener listener;

    public RxErrorHandler(Context context, ResponseErrorListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void handleError(Throwable t) {
        listener.handleResponseError(context, t instanceof Exception ? (Exception) t : new Exception(t));
    }
}
