package com.tornetec.event.ui.competition;

import android.app.Activity;

/** PLACEHOLDER (owner: issue 8). */
public class CompetitionDetailsActivity extends Activity {
}
