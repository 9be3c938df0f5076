/*
 * Result screen for a passed face test that shows a head image and answers its caller with custom
 * result codes.
 */
package com.tornetec.event.ui.me;

import android.view.View;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

public class RealNameInfoSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView enterText, twoText;
    private YLCircleImageView headImage;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_real_name_info_success;
    }

    private void initViews() {
        initTitleBar();
        headImage = (YLCircleImageView) findViewById(R.id.ivHead);
        enterText = (TextView) findViewById(R.id.tvEnter);
        twoText = (TextView) findViewById(R.id.tvTwo);

        enterText.setOnClickListener(this);
        twoText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The codes are the reverse of the failure screen's: tvEnter returns 1, so
        // RealNameInfoTestActivity finishes with RESULT_OK, and tvTwo returns 2, which starts the
        // face test again.
        if (v.getId() == R.id.tvEnter) {
            setResult(1);
            finish();
        } else if (v.getId() == R.id.tvTwo) {
            setResult(2);
            finish();
        }
    }

    @Override
    protected void onInitView() {
        initViews();
        setTitleText("检测结果");

        // The image source is the string extra keyed "title", loaded by Glide with no placeholder.
        Glide.with(this).load(getIntent().getStringExtra("title")).into(headImage);
    }
}
