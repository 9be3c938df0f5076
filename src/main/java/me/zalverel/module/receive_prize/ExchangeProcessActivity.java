/*
 * Converts points into another currency. initView labels the screen using unit names from
 * preferences and leaves the input and button disabled. loadFundInfo then fetches the balance,
 * shows it converted by its rate and enables input, bounded by the integer form of that converted
 * balance. submitExchange turns the entered number into an amount using the stored "integral_rate"
 * and posts it. The result is shown on PrizeOrderStatusActivity, whose RESULT_OK finishes this
 * screen as well.
 */
package me.zalverel.module.receive_prize;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetec.events.R;

import me.zalverel.net.HttpClient;
import me.zalverel.net.RequestCallback;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.AddOrderResp;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.FundInfoResp;
import me.zalverel.util.RangeInputFilter;
import me.zalverel.util.ApiUrls;
import me.zalverel.util.AmountUtil;
import me.zalverel.util.SpUtil;
import me.zalverel.util.ToastUtil;
import me.zalverel.util.ImageLoader;
import me.zalverel.hci.HciActivity;
import me.zalverel.hci.HciApplication;

public class ExchangeProcessActivity extends HciActivity implements View.OnClickListener {
    /**
     * A different code from the confirm page's 1, so each screen checks only the status screen it
     * started.
     */
    private final int requestCode = 2;
    private TextView integralView;
    private EditText exchangeInput;
    private TextView exchangeButton;
    private TextView processTitleView;
    private TextView ableView;
    private TextView bankView;
    private TextView bankTitleView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an expired countdown on the status screen returns RESULT_OK; a tap there returns
        // cancelled and keeps this page open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_process);
        initView();
        loadFundInfo();
    }

    @Override
    protected void initView() {
        super.initView();
        ImageView imgExchange = (ImageView) findViewById(R.id.imgExchange);
        // Loads the banner image remotely, showing the bundled exchange_process drawable as a
        // placeholder.
        ImageLoader.getInstance().loadWithPlaceholder(this, "http://assets.app.example/obs/aplication/app/icon/exchange_process.png", imgExchange, R.drawable.exchange_process);
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("兑换鱼苗");
        integralView = ((TextView) findViewById(R.id.tvIntegral));
        bankView = ((TextView) findViewById(R.id.tv_exchange_bank));
        exchangeInput = ((EditText) findViewById(R.id.etExchangeNum));
        exchangeButton = ((TextView) findViewById(R.id.tvExchange));
        processTitleView = ((TextView) findViewById(R.id.tvProcessTitle));

        // The same "integral_name" preference, with default "积分", labels the title, the
        // available-amount caption and the balance caption, so all three stay in step.
        processTitleView.setText(HciApplication.getAppContext().getString(R.string.exchange_process
                , SpUtil.getInstance().get("integral_name", "积分").toString()
                , SpUtil.getInstance().get("carps_coin_name", "金币").toString()));

        ableView = ((TextView) findViewById(R.id.tvAble));
        ableView.setText(HciApplication.getAppContext().getString(R.string.able_string, SpUtil.getInstance().get("integral_name", "积分")
                .toString()));

        bankTitleView = ((TextView) findViewById(R.id.tv_exchange_bank_title));
        bankTitleView.setText(HciApplication.getAppContext().getString(R.string.exchange_title,
                SpUtil.getInstance().get("integral_name", "积分").toString()));

        exchangeButton.setOnClickListener(this);
        // Input and button stay disabled until loadFundInfo receives a points record; if the
        // request fails or has no points, they stay disabled.
        exchangeButton.setEnabled(false);
        exchangeInput.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvExchange:
                submitExchange();
                break;
            default:
                break;
        }
    }

    private void loadFundInfo() {
        MoneyBallParams params = new MoneyBallParams();
        HttpClient.getInstance().request(this, ApiUrls.FUND_INFO, params, FundInfoResp.class, new RequestCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                FundInfoResp fundInfoResp = (FundInfoResp) resp;
                // Each level of the response is null-checked because the points record can be
                // absent.
                if (fundInfoResp != null && fundInfoResp.getData() != null && fundInfoResp.getData().getPoints() != null) {
                    String value = AmountUtil.convertByRate(fundInfoResp.getData().getPoints().getValue(),
                            fundInfoResp.getData().getPoints().getRate()) + "";
                    bankView.setText(value);
                    exchangeButton.setEnabled(true);
                    exchangeInput.setEnabled(true);
                    // The upper bound comes from convertByRateToInteger and is parsed with
                    // Integer.parseInt, so that helper must return a plain integer string.
                    exchangeInput.setFilters(new InputFilter[]{new RangeInputFilter(0, Integer
                            .parseInt(AmountUtil.convertByRateToInteger(fundInfoResp.getData().getPoints().getValue(),
                                    fundInfoResp.getData().getPoints().getRate())))});
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    private void submitExchange() {
        String addNum = exchangeInput.getText().toString();
        // An empty field or the exact text "0" shows a prompt and sends nothing.
        if (TextUtils.isEmpty(addNum) || "0".equals(addNum)) {
            ToastUtil.show(this, "请输入兑换数量", Toast.LENGTH_SHORT);
            return;
        }
        // The typed count is converted with the stored "integral_rate", which defaults to "1" when
        // unset, and is sent as the amount string.
        String exchangeAmount = AmountUtil.toExchangeAmount(addNum, SpUtil.getInstance().get("integral_rate", "1").toString()) + "";
        MoneyBallParams params = new MoneyBallParams();
        params.setAmount(exchangeAmount);
        HttpClient.getInstance().requestWithDialog(this, true, this, ApiUrls.EXCHANGE, params, AddOrderResp.class, new RequestCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                AddOrderResp orderResp = (AddOrderResp) resp;
                Intent intent = new Intent(ExchangeProcessActivity.this, PrizeOrderStatusActivity.class);
                // Any response that is not "200" still opens the status screen, without a "status"
                // extra, and that screen then shows failure.
                if (resp != null && "200".equals(orderResp.getStatus())) {
                    intent.putExtra("status", orderResp.getStatus());
                }
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }
}
