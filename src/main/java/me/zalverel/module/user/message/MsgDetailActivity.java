/*
 * Displays one message from the extras it was started with: contentTitle, the raw time (formatted
 * through DateUtil) and content, under a fixed title. The back icon sets RESULT_OK before
 * finishing, so a caller that used startActivityForResult gets RESULT_OK on that path, while the
 * system back key gives the default RESULT_CANCELED.
 */
package me.zalverel.module.user.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.tornetec.events.R;

import me.zalverel.util.DateUtil;
import me.zalverel.util.StatusBarUtil;

public class MsgDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView contentTitleView;
    private TextView timeView;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        StatusBarUtil.initStatusBar(this);

        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        findViewById(R.id.ivBack).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(R.string.title_UserMsgDetails);
        contentTitleView = (TextView) findViewById(R.id.tvContentTitle);
        contentTitleView.setText(intent.getStringExtra("contentTitle"));
        timeView = (TextView) findViewById(R.id.tvTime);
        // The raw time extra and the flag true go to DateUtil.formatTime as they are.
        timeView.setText(DateUtil.formatTime(intent.getStringExtra("time"), true));
        contentView = (TextView) findViewById(R.id.tvContent);
        contentView.setText(intent.getStringExtra("content"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
