/*
 * Confirms a single-item prize exchange. onCreate reads "goodsId" and loadGoodsInfo fetches the
 * goods details into goodsInfo, which fills the views and enables the submit button unless stock
 * is "0". Tapping submit calls submitOrder, which posts an order for one unit built from goodsInfo
 * and opens PrizeOrderStatusActivity for a result. When that screen returns RESULT_OK, this
 * activity finishes too, so both screens close together.
 */
package me.zalverel.module.receive_prize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetec.events.R;

import me.zalverel.net.HttpClient;
import me.zalverel.net.RequestCallback;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.AddOrderResp;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.GoodsInfoResp;
import me.zalverel.util.ActionGuard;
import me.zalverel.util.ApiUrls;
import me.zalverel.util.SpUtil;
import me.zalverel.util.ImageLoader;
import me.zalverel.hci.HciActivity;

/**
 * 确认订单页
 */
public class ConfirmPrizeOrderActivity extends HciActivity implements View.OnClickListener {

    private ImageView pictureView;
    private TextView nameView;
    private TextView stockView;
    private TextView priceView;
    private TextView confirmButton;
    private GoodsInfoResp goodsInfo;

    private String goodsId;
    /**
     * Matched in onActivityResult so that only the order status screen started from submitOrder
     * can close this page.
     */
    private final int requestCode = 1;
    private Context context;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PrizeOrderStatusActivity sets RESULT_OK only when its countdown ends; closing it by a
        // tap leaves the result cancelled, and the user stays on this page.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_confirm_prize_order);
        goodsId = getIntent().getStringExtra("goodsId");
        initView();
        loadGoodsInfo();
    }

    /**
     * Fills the views from the goods response and holds it in goodsInfo, which submitOrder later
     * reads for the goods id and spec id. Nothing happens on failure, so the button stays
     * disabled.
     */
    private void loadGoodsInfo() {
        MoneyBallParams params = new MoneyBallParams();
        params.setGoods_id(goodsId);
        HttpClient.getInstance().request(this, ApiUrls.GOODS_INFO, params, GoodsInfoResp.class, new RequestCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                goodsInfo = (GoodsInfoResp) resp;
                if (goodsInfo != null && goodsInfo.getData() != null) {
                    GoodsInfoResp.DataBean data = goodsInfo.getData();
                    ImageLoader.getInstance().load(ConfirmPrizeOrderActivity.this, data.getPicture(), pictureView);
                    nameView.setText(data.getName());
                    stockView.setText(data.getStock());
                    // The points unit name comes from preferences, with a built-in default when it
                    // has not been stored.
                    String name = SpUtil.getInstance().get("integral_name", "锦鲤分").toString();

                    priceView.setText(data.getPrice_str()+name);
                    // Stock is compared as the exact string "0": sold-out items get a grey,
                    // disabled button with the sold-out label, and any other value enables
                    // submission.
                    confirmButton.setEnabled(!"0".equals(data.getStock()));
                    confirmButton.setBackgroundResource("0".equals(data.getStock()) ? R.color.color_cccccc
                            : R.color.color_theme);
                    confirmButton.setText("0".equals(data.getStock()) ? "已售馨" : "提交");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Uses a fixed address id "0", exchange type "1" and a quantity of one. It relies on onClick
     * having checked that goodsInfo and its data are non-null.
     */
    private void submitOrder() {
        MoneyBallParams params = new MoneyBallParams();
        params.setAddress_id("0");
        params.setExchange_type("1");
        params.setGoods_id(goodsInfo.getData().getG_id());
        params.setGoods_num("1");
        params.setSpec_id(goodsInfo.getData().getSpec_id());
        HttpClient.getInstance().request(this, ApiUrls.ADD_ORDER, params, AddOrderResp.class, new RequestCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                AddOrderResp orderResp = (AddOrderResp) resp;
                Intent intent = new Intent(ConfirmPrizeOrderActivity.this, PrizeOrderStatusActivity.class);
                // Status "200" passes success on to the status screen. Status "0" only shows the
                // server message and stays here. A null response or any other status opens the
                // status screen with no "status" extra, so it shows failure.
                if (orderResp != null && "200".equals(orderResp.getStatus())) {
                    intent.putExtra("status", orderResp.getStatus());
                } else if (orderResp != null && "0".equals(orderResp.getStatus())) {
                    intent.putExtra("status", orderResp.getStatus());
                    Toast.makeText(context, orderResp.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.confirm_order);
        pictureView = ((ImageView) findViewById(R.id.imgPicture));
        nameView = ((TextView) findViewById(R.id.tvName));
        stockView = ((TextView) findViewById(R.id.tvStock));
        priceView = ((TextView) findViewById(R.id.tvPrice));
        confirmButton = ((TextView) findViewById(R.id.tvConfirm));
        confirmButton.setOnClickListener(this);
        // Kept disabled until loadGoodsInfo has data and the stock is not "0".
        confirmButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvConfirm:
                // When the guard blocks the tap, no order is submitted.
                if (ActionGuard.isBlocked(this, 17)) {
                    return;
                }
                if (goodsInfo != null && goodsInfo.getData() != null) {
                    submitOrder();
                }
                break;
            default:
                break;
        }
    }
}
