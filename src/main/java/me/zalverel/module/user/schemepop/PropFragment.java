/*
 * Lists the props the user holds, each with name, description and count as "×n". One request to
 * the my-props endpoint is made per view creation, using the same RechargeResp shape as the shop.
 * Its prop_list fills the adapter, while missing data or a failure leaves the list empty.
 */
package me.zalverel.module.user.schemepop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tornetec.events.R;

import me.zalverel.adapter.RowAdapter;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.RechargeResp;
import me.zalverel.net.RequestCallback;
import me.zalverel.net.RequestManager;
import me.zalverel.utils.ApiUrls;

/** My props tab: the props the user holds and how many. */
public class PropFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.zal_list_fragment, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter per view, captured by the callback, so a late response fills only the list
        // it was made for.
        final RowAdapter<RechargeResp.DataBean.PropBean> adapter = new RowAdapter<>(new RowAdapter.Binder<RechargeResp.DataBean.PropBean>() {
            @Override
            public void bind(RowAdapter.Holder holder, RechargeResp.DataBean.PropBean item, int position) {
                holder.title.setText(item.getName());
                holder.sub.setText(item.getDesc());
                // A count of 3 shows as "×3".
                holder.value.setText("×" + item.getCount());
            }
        });
        list.setAdapter(adapter);
        RequestManager.getInstance().request(getActivity(), ApiUrls.MY_PROPS, new MoneyBallParams(), RechargeResp.class, new RequestCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                RechargeResp props = (RechargeResp) resp;
                if (props.getData() != null) adapter.setItems(props.getData().getProp_list());
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        return list;
    }
}
