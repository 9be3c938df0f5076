package com.tornetec.event.ui.me;

import android.app.Activity;

/** PLACEHOLDER (owner: issue 12). */
public class RealNameInfoTestActivity extends Activity {
}
