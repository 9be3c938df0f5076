package com.tornetec.event.ui.x5;

/** The main app's place for one titled page ("title", "webUrl"): the zalverel screen. */
public class SingleWebActivity extends me.zalverel.module.user.loginRegister.SingleWebActivity {
}
