/*
 * Message list fixed to type "1", whatever "type" argument it is given.
 */
package me.zalverel.module.user.message;

/** The 公告 page of MsgCenterActivity. */
public class AnnounceListFragment extends MsgListFragment {
    @Override
    protected String type() {
        return "1";
    }
}
