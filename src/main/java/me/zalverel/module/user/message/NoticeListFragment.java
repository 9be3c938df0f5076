/*
 * Message list fixed to type "0", whatever "type" argument it is given.
 */
package me.zalverel.module.user.message;

/** The 通知 page of MsgCenterActivity. */
public class NoticeListFragment extends MsgListFragment {
    @Override
    protected String type() {
        return "0";
    }
}
