package com.tornetec.event.ui.me;

import android.app.Activity;

/** PLACEHOLDER (owner: issue 13). */
public class RechargeCoin2Activity extends Activity {
}
