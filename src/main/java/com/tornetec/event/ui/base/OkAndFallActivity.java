/*
 * Shows a success or failure icon with two lines of text from the intent, and sets the activity
 * result to match. The page then closes itself after a delay.
 */
package com.tornetec.event.ui.base;

import android.widget.ImageView;
import android.widget.TextView;

import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

/**
 * Result page: "title", "result", "result2" (the hint under it) and "ok" (0 success, 1 failure).
 * Closes itself after 5 seconds; a success returns RESULT_OK.
 */
public class OkAndFallActivity extends BaseActivity {
    /**
     * Kept in a field so that onDestroy can remove the same Runnable that was posted.
     */
    private final Runnable autoBack = this::finish;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ok_and_fall;
    }

    @Override
    protected void onInitView() {
        initTitleBar();
        setTitleText(getIntent().getStringExtra("title"));
        // A missing "ok" counts as failure, because the default of 1 is not 0.
        boolean ok = getIntent().getIntExtra("ok", 1) == 0;
        ((ImageView) findViewById(R.id.ivResult)).setImageResource(ok ? R.drawable.result_ok : R.drawable.result_fail);
        ((TextView) findViewById(R.id.tvResult)).setText(getIntent().getStringExtra("result"));
        ((TextView) findViewById(R.id.tvResult2)).setText(getIntent().getStringExtra("result2"));
        setResult(ok ? RESULT_OK : RESULT_CANCELED);
        // Posted on a view, so finish runs on the main thread after 5000 ms.
        findViewById(R.id.tvResult).postDelayed(autoBack, 5000);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending finish so it does not run after the activity is destroyed.
        findViewById(R.id.tvResult).removeCallbacks(autoBack);
        super.onDestroy();
    }
}
