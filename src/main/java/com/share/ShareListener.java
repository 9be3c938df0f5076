/*
 * Base for share callbacks, tied at construction to one content. SharePopup calls sharePrepare
 * with the channel index, then shareStarted, then onComplete, in that order.
 */
package com.share;

/** Follows one share of its content. */
public abstract class ShareListener {
    private final ShareContent content;

    public ShareListener(ShareContent content) {
        this.content = content;
    }

    public ShareContent getContent() {
        return content;
    }

    public abstract void sharePrepare(int type);

    public abstract void shareStarted();

    public abstract void onComplete(Object response);

    public abstract void onError(int code, String msg);

    public abstract void onCancel();
}
