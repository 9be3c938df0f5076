/*
 * Same share-count task as me.zalverel.async.ShareCountTask, built from a channel.
 */
package me.zalverel.net;

/** The same share count as async.ShareCountTask. */
public class ShareCountTask extends me.zalverel.async.ShareCountTask {
    public ShareCountTask(int channel) {
        super(channel);
    }
}
