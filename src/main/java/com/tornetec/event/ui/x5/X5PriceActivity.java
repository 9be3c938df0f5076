package com.tornetec.event.ui.x5;

import android.app.Activity;

/** PLACEHOLDER (owner: issue 10). */
public class X5PriceActivity extends Activity {
}
