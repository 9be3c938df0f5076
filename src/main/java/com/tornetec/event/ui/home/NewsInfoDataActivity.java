package com.tornetec.event.ui.home;

import android.app.Activity;

/** PLACEHOLDER (owner: issue 8). */
public class NewsInfoDataActivity extends Activity {
}
