/*
 * Hosts the recharge pages in a ViewPager kept in step with a RadioGroup. The radio buttons move
 * the pager, and swiping the pager clicks the matching radio button. At startup it reads uid and
 * token from preferences and runs PropRechargeTask off the main thread. When that task returns a
 * result, it is parsed into a RechargeResp and posted on the default EventBus for subscribers,
 * such as the page fragments, to receive. Only PropRechargeFragment is added to the pager.
 */
package me.zalverel.module.user.recharge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornetec.events.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zalverel.adapter.TabPagerAdapter;
import me.zalverel.api.User;
import me.zalverel.net.LoadingTask;
import me.zalverel.bean.req.UserReq;
import me.zalverel.bean.resp.RechargeResp;
import me.zalverel.utils.PreferenceHelper;
import me.zalverel.utils.StatusBarUtil;
import me.zalverel.utils.JsonUtils;
import me.zalverel.hci.HciApplication;

import org.greenrobot.eventbus.EventBus;

public class RechargeActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup
        .OnCheckedChangeListener {

    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private TextView hintText;
    /**
     * The adapter receives this list in setupViewPager, and it is filled before setData is called.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        StatusBarUtil.setTransparent(this);
        // initView must come before setupViewPager because viewPager is looked up there.
        initView();
        setupViewPager();
        requestUserRecharge();
    }

    private void requestUserRecharge() {
        PreferenceHelper helper = PreferenceHelper.getInstance();
        // Missing values come back as empty strings and are sent as they are.
        String uid = (String) helper.get("uid", "");
        String token = (String) helper.get("token", "");
        // typed array so doInBackground can cast the params back
        new PropRechargeTask(this, R.string.load_pay, true).execute(new UserReq[]{new UserReq(uid, token)});
    }

    private void setupViewPager() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        addFragment(new PropRechargeFragment());
        adapter.setData(fragments, null);
    }

    private void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_shopping);
        findViewById(R.id.ivBack).setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.vp_recharge);
        viewPager.addOnPageChangeListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.rg_recharge);

        hintText = (TextView) findViewById(R.id.tvRechargeHint);
        // The hint is filled with the coin name stored in preferences, or "金币" when none is
        // stored.
        hintText.setText(HciApplication.getInstance().getString(R.string.recharge_hint, PreferenceHelper.getInstance().get("carps_coin_name", "金币")
                .toString()));
        radioGroup.setOnCheckedChangeListener(this);
        // Clicking the first radio button checks it, and onCheckedChanged then selects page 0.
        radioGroup.getChildAt(0).performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The radio button at the same index as the page is clicked, which checks it and fires
        // onCheckedChanged for that page.
        radioGroup.getChildAt(position).performClick();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_prop maps to page 0 and rb_diamond to page 1. Any other id is ignored.
        switch (checkedId) {
            case R.id.rb_prop:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_diamond:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    class PropRechargeTask extends LoadingTask {

        public PropRechargeTask(Context context, int messageRes, boolean cancelable) {
            super(context, messageRes, cancelable);
        }

        @Override
        protected Object doInBackground(Object[] userReqs) {
            return requestRecharge((UserReq[]) userReqs);
        }

        @Override
        protected void onPostExecute(Object reply) {
            onResult((HashMap) reply);
        }

        protected HashMap<String, Object> requestRecharge(UserReq... userReqs) {
            // Only the first UserReq is sent.
            return User.getInstance().propRecharge(userReqs[0]);
        }

        @Override
        protected void onResult(HashMap reply) {
            super.onResult(reply);
            // A null reply posts nothing and shows no message.
            if (reply != null) {
                RechargeResp result = new Gson().fromJson(JsonUtils.getInstance().toJson(reply), RechargeResp.class);
                EventBus.getDefault().post(result);
            }
        }
    }
}
