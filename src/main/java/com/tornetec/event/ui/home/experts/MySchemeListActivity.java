package com.tornetec.event.ui.home.experts;

import android.app.Activity;

/** PLACEHOLDER (owner: issue 9). */
public class MySchemeListActivity extends Activity {
}
