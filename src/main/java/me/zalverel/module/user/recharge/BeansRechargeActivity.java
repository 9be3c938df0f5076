/*
 * Shows a three-column grid of recharge packages loaded from the server, lets the user pick one
 * package and a quantity, and shows the price for that choice. The fields rechargeList and
 * selectedIndex are shared by the adapter, the quantity widget and the price text, and every
 * selection path updates all three together. The quantity buttons stay disabled until a package is
 * selected. Pressing the recharge button runs PayTask, which fetches pay-way data off the main
 * thread. PayTask then opens a PayDialog with the order details captured at the moment of the
 * click.
 */
package me.zalverel.module.user.recharge;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tornetec.events.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zalverel.api.User;
import me.zalverel.net.LoadingTask;
import me.zalverel.net.RequestManager;
import me.zalverel.net.RequestCallback;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.req.PayWayReq;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.BeansRechargeListResp;
import me.zalverel.bean.resp.PayWayResp;
import me.zalverel.utils.ApiUrls;
import me.zalverel.utils.ToastUtil;
import me.zalverel.utils.SpanUtil;
import me.zalverel.utils.DensityUtil;
import me.zalverel.utils.JsonUtils;
import me.zalverel.hci.HciActivity;
import me.zalverel.hci.HciApplication;
import me.zalverel.module.pay.PayDialog;
import me.zalverel.views.AddGoodsLayout;
import me.zalverel.views.wrapRecycler.SpaceItemDecoration;
import me.zalverel.module.user.recharge.adapter.BeansRechargeAdapter;

public class BeansRechargeActivity extends HciActivity implements View.OnClickListener, BeansRechargeAdapter.OnItemSelectedListener, AddGoodsLayout.OnNumChangedListener {
    private RecyclerView recyclerView;
    private AddGoodsLayout addGoodsLayout;
    private TextView moneyText;
    private BeansRechargeAdapter adapter;
    /**
     * -1 means no package is chosen yet. It changes only when the list loads or an item is tapped,
     * and the recharge click does nothing while it is negative.
     */
    private int selectedIndex = -1;
    /**
     * The adapter receives this same list instance, so it is refilled in place with clear and
     * addAll and never replaced. A new list object would leave the adapter showing the old one.
     */
    private List<BeansRechargeListResp.DataBean.RechargeListBean> rechargeList = new ArrayList<BeansRechargeListResp.DataBean.RechargeListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it finds recyclerView and addGoodsLayout. The list
        // request comes last because its callback uses adapter and addGoodsLayout.
        setContentView(R.layout.activity_beans_rechrge);
        initView();
        setupRecycler();
        loadRechargeList();
    }

    private void loadRechargeList() {
        MoneyBallParams params = new MoneyBallParams();
        params.setType("4");
        RequestManager.getInstance().request(this, false, this, ApiUrls.BEANS_RECHARGE_LIST, params, BeansRechargeListResp.class, new RequestCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                // This local name hides the field of the same name, so the field is reached
                // through BeansRechargeActivity.this.
                BeansRechargeListResp rechargeList = (BeansRechargeListResp) resp;
                // A missing or empty list returns early, leaving the grid, selectedIndex and the
                // disabled quantity buttons as they were.
                if (rechargeList == null || rechargeList.getData() == null || rechargeList.getData().getRecharge_list() == null
                        || rechargeList.getData().getRecharge_list().isEmpty())
                    return;
                BeansRechargeActivity.this.rechargeList.clear();
                BeansRechargeActivity.this.rechargeList.addAll(rechargeList.getData().getRecharge_list());
                // The first package is preselected, the quantity is reset to 1, and its price_str
                // is shown with the span 0 to 1 styled in the theme colour and at 8 dp converted
                // to pixels.
                selectedIndex = 0;
                BeansRechargeActivity.this.rechargeList.get(selectedIndex).setCheck(true);
                addGoodsLayout.setTvContentText("1");
                moneyText.setText(SpanUtil.highlight(BeansRechargeActivity.this.rechargeList.get(selectedIndex).getPrice_str(), 0, 1, getResources().
                        getColor(R.color.color_theme), DensityUtil.toPx(BeansRechargeActivity.this, 8f)));
                // Add/sub is enabled only now because onNumChanged reads
                // rechargeList.get(selectedIndex), which needs a real index.
                addGoodsLayout.setClickableAddOrSub(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errorCode, String error) {

            }
        });
    }

    private void setupRecycler() {
        HashMap<String, Integer> margins = new HashMap<>();
        margins.put("top_decoration", 16);
        margins.put("bottom_decoration", 16);
        margins.put("left_decoration", 10);
        margins.put("right_decoration", 10);
        adapter = new BeansRechargeAdapter(getLayoutInflater(), this, rechargeList, this);
        // Three packages per row, with SpaceItemDecoration applying the spacing values from the
        // map above.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpaceItemDecoration(margins));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        if (HciApplication.hidePlatform)
            findViewById(R.id.tvPlatform).setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.rvBeansRecharge);
        findViewById(R.id.tvRecharge).setOnClickListener(this);
        addGoodsLayout = (AddGoodsLayout) findViewById(R.id.addNum);
        addGoodsLayout.setClickableAddOrSub(false);
        // The cast picks the overload that takes an OnNumChangedListener, since this class is also
        // a View.OnClickListener.
        addGoodsLayout.setOnClickListener((AddGoodsLayout.OnNumChangedListener) this);
        moneyText = (TextView) findViewById(R.id.tvMoney);
        // Shown until a package is selected. The 0 to 1 span covers the ¥ sign.
        moneyText.setText(SpanUtil.highlight("¥0", 0, 1, getResources().getColor(R.color.color_theme), DensityUtil.toPx(BeansRechargeActivity.this, 8)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRecharge:
                if (selectedIndex < 0)
                    return;
                BeansRechargeListResp.DataBean.RechargeListBean goods = rechargeList.get(selectedIndex);
                // The price and the quantity are both parsed from strings and multiplied. For
                // example, price "600" with quantity "3" gives 1800, the same value onNumChanged
                // shows as ¥18.00.
                int amount = Integer.valueOf(goods.getPrice()) * Integer.valueOf(addGoodsLayout.getTvContent());
                // typed array so doInBackground can cast the params back
                new PayTask(this, R.string.load_pay, true, false, amount, goods.getIcon(), Integer
                        .valueOf(goods.getId()), goods.getName(), addGoodsLayout.getTvContent()).execute(new PayWayReq[]{new PayWayReq(4)});
                break;
        }
    }

    @Override
    public void onNumChanged(String curNum) {
        // Price times quantity times 0.01, formatted to two decimals: "600" and "3" give 1800 ×
        // 0.01, shown as ¥18.00. The price is parsed as a long before the multiply.
        moneyText.setText(SpanUtil.highlight("¥" + String.format("%.2f", (((long) Long.valueOf(rechargeList.get(selectedIndex).getPrice())) * Integer
                .parseInt(curNum)) * 0.01), 0, 1, getResources().getColor(R.color.color_theme), DensityUtil.toPx(BeansRechargeActivity.this, 8)));
    }

    @Override
    public void onItemSelected(int position) {
        // One pass over the list checks the tapped item and unchecks all the others, so exactly
        // one item holds the check mark.
        for (int i = 0; i < rechargeList.size(); i++) {
            if (i == position) {
                rechargeList.get(i).setCheck(true);
                // The quantity and price reset only when the selection moves to another item.
                // Tapping the current item again keeps the quantity already entered.
                if (selectedIndex != position) {
                    addGoodsLayout.setTvContentText("1");
                    moneyText.setText(SpanUtil.highlight(rechargeList.get(position).getPrice_str(), 0, 1, getResources().getColor(R.color.color_theme),
                            DensityUtil.toPx(BeansRechargeActivity.this, 8)));
                    addGoodsLayout.setClickableAddOrSub(true);
                }
            } else
                rechargeList.get(i).setCheck(false);
        }
        selectedIndex = position;
        // A full refresh redraws every cell so the old check mark is cleared too.
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the order details taken at click time so that onResult can pass them to PayDialog
     * after the background request returns.
     */
    class PayTask extends LoadingTask {
        private int amount;
        private String icon;
        private int goodsId;
        private String goodsName, count;

        public PayTask(Context context, int messageRes, boolean showLoading, boolean cancelable, int amount, String icon,
                       int goodsId, String goodsName, String count) {
            super(context, messageRes, showLoading, cancelable);
            this.amount = amount;
            this.icon = icon;
            this.goodsId = goodsId;
            this.goodsName = goodsName;
            this.count = count;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // requestPay reads only the first element of the array.
            return requestPay((PayWayReq[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onResult((HashMap) result);
        }

        protected HashMap<String, Object> requestPay(PayWayReq... params) {
            try {
                // The pay-way request waits 250 ms first. If the wait is interrupted, the trace is
                // printed and the request still goes ahead.
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return User.getInstance().paystyle(params[0]);
        }

        @Override
        protected void onResult(HashMap result) {
            super.onResult(result);
            if (result != null) {
                // The result map is turned into JSON and parsed back as PayWayResp, which turns
                // the untyped map into a typed object.
                PayWayResp payWayResp = new Gson().fromJson(JsonUtils.getInstance().toJson(result), PayWayResp.class);
                // The dialog gets the total from onClick, the package's icon, id and name, and the
                // quantity string, and is shown under the tag "prop".
                new PayDialog(payWayResp, amount, icon, "", 4, goodsId, goodsName, count, BeansRechargeActivity.this)
                        .show(getSupportFragmentManager(), "prop");
            } else
                ToastUtil.show(HciApplication.getInstance(), R.string.net_exception, Toast.LENGTH_SHORT, true);
        }
    }
}
