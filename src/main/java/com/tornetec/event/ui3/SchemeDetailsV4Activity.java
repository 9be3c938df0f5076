package com.tornetec.event.ui3;

import android.app.Activity;

/** PLACEHOLDER (owner: issue 9). */
public class SchemeDetailsV4Activity extends Activity {
}
