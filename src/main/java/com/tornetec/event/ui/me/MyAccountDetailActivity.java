/*
 * Shows one account record passed in the intent, plus a list of FAQ articles for a category read
 * from settings. onInitView reads the fund type and the record before building views, because the
 * toolbar title and the formatting in bindData both depend on fundType. bindData picks the coin or
 * integral rate and divides the stored balance and amount by it for display. The FAQ list arrives
 * through onMediaList, and the complaint and feedback rows both open FeedBackActivity, each with
 * its own title.
 */
package com.tornetec.event.ui.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.libs.base.MainApplication;
import com.hokas.myutils.DateUtils;
import com.dalmenex.mvp.bean.AccountBean;
import com.dalmenex.mvp.bean.ArticleBean;
import com.dalmenex.mvp.contract.MediaContract;
import com.dalmenex.mvp.presenter.MediaPresenter;
import com.dalmenex.utils.NumberUtils;
import com.dalmenex.utils.RateUtils;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.ui.me.adapter.NewsAdapter;
import com.tornetec.event.ui.x5.X5PopActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户明细详情
 */
public class MyAccountDetailActivity extends BaseActivity implements View.OnClickListener, MediaContract.View {
    private MediaPresenter mediaPresenter;

    private TextView typeNameView, timeView, valueView, remarkView, balanceView, snCodeView, balanceLabelView;
    private View complainView, feedbackView;
    private RecyclerView recyclerView;

    private int fundType; // 账目类型 0虚拟币 其他为娱乐点
    /**
     * Deserialized from the "accountInfo" extra in onInitView and read field by field in bindData.
     */
    AccountBean accountInfo;

    private void bindData() {
        typeNameView.setText(accountInfo.getTrade_type_title());
        // create_time is turned into a string before DateUtils formats it.
        timeView.setText(DateUtils.formatTime(accountInfo.getCreate_time() + "", true));
        remarkView.setText(accountInfo.getDesc());
        String rate;
        if (fundType == 0) { // 虚拟币
            balanceLabelView.setText(MainApplication.getAppContext().getString(R.string.balance_string, UserManager.getInstance().getCoinName()));
            // The coin rate string, used as the divisor for the amounts below.
            rate = UserManager.getInstance().getCoinRateString();
        } else { // 娱乐点
            balanceLabelView.setText(MainApplication.getAppContext().getString(R.string.balance_string, UserManager.getInstance().getIntegralName()));
            rate = UserManager.getInstance().getIntegralRateString();
        }
        // The raw balance becomes a string, is divided by the chosen rate through RateUtils,
        // parsed back to a double and shown with thousands grouping.
        balanceView.setText(NumberUtils.thousands(Double.valueOf(RateUtils.divide2ScaleHalfUp(String.valueOf(accountInfo.getBalance()), rate)), true));
        snCodeView.setText(accountInfo.getOrder_number());
        // in_out_type 1 is income, signed "+"; any other value is outgoing, signed "-", as in the list.
        if (accountInfo.getIn_out_type() == 1) {
            // The amount goes through the same conversion as the balance; only the prefix differs
            // between the two branches.
            valueView.setText("+ " + NumberUtils.thousands(Double.valueOf(RateUtils.divide2ScaleHalfUp(String.valueOf(accountInfo.getAmount()), rate)), true));
        } else {
            valueView.setText("- " + NumberUtils.thousands(Double.valueOf(RateUtils.divide2ScaleHalfUp(String.valueOf(accountInfo.getAmount()), rate)), true));
        }
    }

    /**
     * Packs url and title into a JSON string under the "json" extra for X5PopActivity; on a
     * JSONException the trace is printed and nothing opens.
     */
    public void openX5Page(String url, String title) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("location", url);
            jsonObject.put("title", title);
            Intent intent = new Intent(this, X5PopActivity.class);
            intent.putExtra("json", jsonObject.toString());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_account_detail;
    }

    protected void initViews() {
        initToolbar();
        // Both branches use the same string resource, filled with the coin name for fund type 0
        // and the integral name for any other type.
        setToolbarTitle(fundType == 0 ? MainApplication.getAppContext().getString(R.string.accountDetail_goldbeans, UserManager.getInstance().getCoinName()) :
                MainApplication.getAppContext().getString(R.string.accountDetail_goldbeans, UserManager.getInstance().getIntegralName()));
        this.typeNameView = findViewById(R.id.textTypeName);
        this.timeView = findViewById(R.id.textTime);
        this.valueView = findViewById(R.id.textValue);
        this.balanceLabelView = findViewById(R.id.tvBalance);
        this.remarkView = findViewById(R.id.tvRemark);
        this.balanceView = findViewById(R.id.textBalance);
        this.snCodeView = findViewById(R.id.textSnCode);

        this.complainView = findViewById(R.id.llComplain);
        this.feedbackView = findViewById(R.id.llFeedBack);
        this.recyclerView = findViewById(R.id.recyclerView);

        this.complainView.setOnClickListener(MyAccountDetailActivity.this);
        this.feedbackView.setOnClickListener(MyAccountDetailActivity.this);
    }

    @Override
    public void onClick(View v) {
        Class target;
        // Only used for the two rows handled below.
        String title="";
        switch (v.getId()) {
            case R.id.llComplain: // 用户投诉
                title = "用户投诉";
                target = FeedBackActivity.class;
                break;
            case R.id.llFeedBack: // 问题反馈
                title = "问题反馈";
                target = FeedBackActivity.class;
                break;
            // Clicks from any other view open nothing.
            default:
                return;
        }
        // Both rows reach this call with FeedBackActivity and differ only in the title passed
        // along.
        openActivity(target,title);
    }

    @Override
    protected void onInitView() {
        mediaPresenter = new MediaPresenter(this, this);
        // A missing extra gives 0, the coin type.
        fundType = getIntent().getIntExtra("fund_type", 0);
        // Read before bindData, which needs the record.
        accountInfo = (AccountBean) getIntent().getSerializableExtra("accountInfo");
        initViews();
        bindData();
        // The article list comes back through onMediaList.
        mediaPresenter.getMediaList(SharedPreferencesHelper.getInstance().getString("awt.faq.article.category",""),null,null,null);
    }

    @Override
    public void onMediaList(List<ArticleBean> list) {
        // A null or empty list leaves the RecyclerView without an adapter and the FAQ heading in
        // its layout state.
        if (null != list && list.size() > 0) {
            NewsAdapter adapter = new NewsAdapter(this, list, R.layout.item_faq);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            findViewById(R.id.tvCJWT).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMediaBean(ArticleBean articleBean) {

    }
}
