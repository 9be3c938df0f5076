package com.tornetec.event.ui.me;

import android.app.Activity;

/** PLACEHOLDER (owner: issue 14). */
public class UserInfoActivity extends Activity {
}
