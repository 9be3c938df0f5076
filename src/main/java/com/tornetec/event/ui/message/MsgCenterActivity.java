package com.tornetec.event.ui.message;

/** The main app's place for the message centre: the zalverel one. */
public class MsgCenterActivity extends me.zalverel.module.user.message.MsgCenterActivity {
}
