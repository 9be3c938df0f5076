/*
 * Shows the props that can be bought with coins and buys one on tap. The list is not fetched here:
 * it arrives as a RechargeResp posted on the EventBus and handled on the main thread. Items
 * therefore appear only for a post made while the fragment is registered, from onCreate to
 * onDestroy. The price is shown divided by 100 with the coin name from preferences. A tap sends
 * the prop id as goods_id and toasts the server's message, or a network error text on failure.
 */
package me.zalverel.module.user.recharge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tornetec.events.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.zalverel.adapter.RowAdapter;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.RechargeResp;
import me.zalverel.net.RequestCallback;
import me.zalverel.net.RequestManager;
import me.zalverel.util.NumberFormatUtil;
import me.zalverel.utils.ApiUrls;
import me.zalverel.utils.PreferenceHelper;

/** The prop shop (RechargeResp from the host); a prop is bought with coins. */
public class PropRechargeFragment extends Fragment {
    /**
     * Null until the view exists; onRecharge checks it, so a post that arrives earlier is dropped.
     */
    private RowAdapter<RechargeResp.DataBean.PropBean> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so the prop list can be delivered
        // before the view is built, though it is then ignored.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.zal_list_fragment, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Read once per view; "金币" when the preference is unset.
        final String coin = PreferenceHelper.getInstance().get("carps_coin_name", "金币").toString();
        adapter = new RowAdapter<>(new RowAdapter.Binder<RechargeResp.DataBean.PropBean>() {
            @Override
            public void bind(RowAdapter.Holder holder, final RechargeResp.DataBean.PropBean item, int position) {
                holder.title.setText(item.getName());
                holder.sub.setText(item.getDesc());
                // The price string is divided by 100, so "1500" shows as 15 before the coin name.
                // A price that isn't numeric throws NumberFormatException during bind.
                holder.value.setText(NumberFormatUtil.format(Double.parseDouble(item.getPrice()) / 100, true) + coin);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buy(item);
                    }
                });
            }
        });
        list.setAdapter(adapter);
        return list;
    }

    private void buy(RechargeResp.DataBean.PropBean prop) {
        MoneyBallParams params = new MoneyBallParams();
        // The prop's id is sent as goods_id.
        params.setGoods_id(prop.getProp_id());
        RequestManager.getInstance().request(getActivity(), ApiUrls.PROP_BUY, params, BaseResp.class, new RequestCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                // The server's message is shown as it is; the list is not refreshed after a
                // purchase.
                Toast.makeText(getContext(), resp.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(int code, String msg) {
                // Failures show the fixed network text, not the server's message.
                Toast.makeText(getContext(), R.string.net_exception, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * MAIN delivery makes setItems run on the UI thread even when the post comes from a background
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecharge(RechargeResp resp) {
        if (adapter != null && resp.getData() != null) adapter.setItems(resp.getData().getProp_list());
    }
}
