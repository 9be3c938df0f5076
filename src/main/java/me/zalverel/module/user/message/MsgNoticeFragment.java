package me.zalverel.module.user.message;

/** A tab of MsgCenter2Activity (its "type" argument). */
public class MsgNoticeFragment extends MsgListFragment {
}
