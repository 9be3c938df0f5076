/*
 * Shows one account record in detail. The intent's "type" picks the title and the fragment (1 for
 * ProfitDetailFragment, 3 for IntegralDetailFragment), and the "data" JSON is parsed into a
 * RecordListBean. showDetailFragment passes that record and flag "1" to the chosen fragment and
 * adds it to the container inside one transaction begun in onCreate.
 */
package me.zalverel.module.receive_prize;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetec.events.R;

import me.zalverel.bean.resp.FundRecordListResp;
import me.zalverel.util.StatusBarUtil;
import me.zalverel.util.JsonUtil;
import me.zalverel.hci.HciActivity;
import me.zalverel.module.user.account.ProfitDetailFragment;
import me.zalverel.module.user.account.IntegralDetailFragment;

public class PrizeIntegralDetailActivity extends HciActivity implements View.OnClickListener {

    private LinearLayout backView;
    private TextView titleView;
    private FrameLayout detailContainer;

    /**
     * 收益明细(默认)
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_prize_account_detail);
        StatusBarUtil.setColor(this,R.color.color_title);
        backView = (LinearLayout) findViewById(R.id.back);
        detailContainer = (FrameLayout) findViewById(R.id.fl_detail);
        backView.setOnClickListener(this);

        // 开启事务    
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Defaults to 1 when the extra is missing. Any value other than 1 or 3 shows neither a
        // title nor a fragment, and the opened transaction is never committed.
        type = getIntent().getIntExtra("type", 1);
        titleView = (TextView) findViewById(R.id.tv_title);
        if (type == 1) {
            titleView.setText("鱼苗明细");
            showDetailFragment(transaction, getIntent().getStringExtra("data"), new ProfitDetailFragment());
        } else if (type == 3) {
            titleView.setText("锦鲤分明细");
            showDetailFragment(transaction, getIntent().getStringExtra("data"), new IntegralDetailFragment());
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * super pops the fragment back stack, and finish then closes the activity anyway, so one back
     * press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * 改变明细显示
     *
     * @param data        展示的数据
     */
    private void showDetailFragment(FragmentTransaction transaction, String data, Fragment fragment) {
        // The record travels to the fragment under "accountInfo" as a Serializable, parsed from
        // the same JSON for either type.
        Bundle bundle = new Bundle();
        bundle.putString("flag", "1");
        bundle.putSerializable("accountInfo", JsonUtil.getInstance().fromJson(data, FundRecordListResp.DataBean.RecordListBean.class));
        fragment.setArguments(bundle);
        transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        transaction.add(R.id.fl_detail, fragment);
        // Because the fragment is on the back stack, the pop animations set above run when it is
        // removed.
        transaction.addToBackStack(null);
        transaction.commit();
    }


}
