package com.tornetec.event.ui.guessing;

import android.app.Activity;

/** PLACEHOLDER (owner: issue 11). */
public class MyGuessActivity extends Activity {
}
