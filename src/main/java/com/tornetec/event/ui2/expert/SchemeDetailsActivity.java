package com.tornetec.event.ui2.expert;

import android.app.Activity;

/** PLACEHOLDER (owner: issue 9) */
public class SchemeDetailsActivity extends Activity {
}
