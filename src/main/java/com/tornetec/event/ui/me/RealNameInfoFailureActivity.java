/*
 * Result screen for a failed face test that answers its caller with custom result codes and then
 * finishes.
 */
package com.tornetec.event.ui.me;

import android.view.View;
import android.widget.TextView;

import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

public class RealNameInfoFailureActivity extends BaseActivity implements View.OnClickListener {
    private TextView enterText, twoText, contentText;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_real_name_info_failure;
    }

    private void initViews() {
        initTitleBar();
        enterText = (TextView) findViewById(R.id.tvEnter);
        twoText = (TextView) findViewById(R.id.tvTwo);
        contentText = (TextView) findViewById(R.id.tvContent);

        enterText.setOnClickListener(this);
        twoText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // tvEnter returns 2, which RealNameInfoTestActivity treats as a retry of the face test;
        // tvTwo returns 1, which makes that activity finish with RESULT_OK.
        if (v.getId() == R.id.tvEnter) {
            setResult(2);
            finish();
        } else if (v.getId() == R.id.tvTwo) {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onInitView() {
        initViews();
        setTitleText("检测结果");
    }
}
