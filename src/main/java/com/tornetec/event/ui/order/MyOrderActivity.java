package com.tornetec.event.ui.order;

import android.app.Activity;

/** PLACEHOLDER (owner: issue 11). */
public class MyOrderActivity extends Activity {
}
