package com.tornetec.event.ui2.expert;

import android.app.Activity;

/** PLACEHOLDER (owner: issue 9): the scheme detail screen, extra "scheme_id". */
public class SchemeDetailsActivity extends Activity {
}
