/*
 * Shows the failure screen of a face detection. onCreate inflates the layout, hands this activity
 * to the retry and return button listeners, and reads the "code" and "msg" strings from the
 * intent's "result" bundle. Known codes pick a string resource for the reason text, and any other
 * code shows the raw message instead. The view fields are set only in onCreate and are nulled by
 * clearViews when the activity stops and when it is destroyed.
 */
package com.torsatra.liveness;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 失败页面
 */
public class FailActivity extends Activity {
	
	private final String tag = FailActivity.class.getSimpleName();
	
	private ImageView returnButton;
	private ImageView againButton;
	private TextView reasonText = null;
	private ImageView returnIcon;

	/**
	 * Called from both onStop and onDestroy, so the fields are already null once the activity has
	 * stopped.
	 */
	private void clearViews() {
		returnButton = null;
		againButton = null;
		reasonText = null;
		returnIcon = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.htjc_activity_fail);

		againButton = (ImageView) findViewById(R.id.btn_again);
		returnButton = (ImageView) findViewById(R.id.btn_return);
		reasonText = (TextView) findViewById(R.id.rezion_tv);

		againButton.setOnClickListener(new AgainClickListener(this));

		returnButton.setOnClickListener(new ReturnClickListener(this));

		returnIcon = (ImageView) findViewById(R.id.iv_return);
		returnIcon.setVisibility(View.INVISIBLE);

		// 获取传递过来的错误信息
		Bundle result = getIntent().getBundleExtra("result");
		// The launching intent must carry a "result" bundle; getBundleExtra returns null without
		// one, and this line then throws.
		String errorCode = result.getString("code");
		String errorMsg = result.getString("msg");

		TextView resultTv = (TextView) findViewById(R.id.tv_result);// 检测结果
		// This is the same view as againButton, found again by the same id.
		ImageView againBtn = (ImageView) findViewById(R.id.btn_again);// "再试一次"按钮
		TextView reasonTv = (TextView) findViewById(R.id.tv_reason);// 检测结果前面的文字

		/*
		 * 对于"1016"这个错误,不需要显示"再试一次"按钮
		 */
		if ("1016".equals(errorCode)) {
			resultTv.setText("相机、存储授权");
			againBtn.setVisibility(View.GONE);
			reasonTv.setText("结果");
		}

		if ("-1012".equals(errorCode)) {
			reasonText.setText(R.string.htjc_fail_remind_default);
		} else if ("1002".equals(errorCode)) {
			reasonText.setText(R.string.htjc_fail_remind_noface);
		} else if ("1003".equals(errorCode)) {
			reasonText.setText(R.string.htjc_fail_remind_moreface);
		} else if ("1004".equals(errorCode)) {
			reasonText.setText(R.string.htjc_fail_remind_notlive);
		} else if ("1005".equals(errorCode)) {
			reasonText.setText(R.string.htjc_fail_remind_badmovementtype);
		} else if ("1006".equals(errorCode)) {
			reasonText.setText(R.string.htjc_fail_remind_timeout);
		} else if ("1007".equals(errorCode)) {
			reasonText.setText(R.string.htjc_fail_remind_pgp_fail);
		} else if ("1008".equals(errorCode)) {
			reasonText.setText(R.string.htjc_fail_remind_3d);
		} else if ("1009".equals(errorCode)) {
			reasonText.setText(R.string.htjc_fail_remind_badcolor);
		} else if ("1010".equals(errorCode) || "1011".equals(errorCode)) {
			reasonText.setText(R.string.htjc_fail_remind_abnormality_com);
		} else if ("14".equals(errorCode)) {
			reasonText.setText(R.string.htjc_guide_time_out);
		} else {
			// An unknown code with no "msg" leaves the reason text as the layout set it.
			if (errorMsg != null) {
				reasonText.setText(errorMsg);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		clearViews();
	}

}
