/*
 * Builds a list with one row per goods item, then fetches the goods for the tab named by the tpl
 * argument and hands them to the adapter once they arrive. The adapter is attached before the
 * request starts, so the success callback only has to swap in items. Tapping a row passes that
 * goods item's id to the order confirmation screen.
 */
package me.zalverel.module.guess.exchange;

import android.content.Intent;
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
import me.zalverel.bean.resp.GoodsListResp;
import me.zalverel.http.RequestManager;
import me.zalverel.http.ResponseCallback;
import me.zalverel.module.receive_prize.ConfirmPrizeOrderActivity;
import me.zalverel.utils.ApiUrls;

/** The goods of one exchange-hall tab (arg tpl); a goods item opens its order page. */
public class ExchangeListFragment extends Fragment {
    private RowAdapter<GoodsListResp.DataBean.GoodsBean> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast directly, so zal_list_fragment must have a RecyclerView as its
        // root.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.zal_list_fragment, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RowAdapter<>(new RowAdapter.Binder<GoodsListResp.DataBean.GoodsBean>() {
            @Override
            public void bind(RowAdapter.Holder holder, final GoodsListResp.DataBean.GoodsBean item, int position) {
                holder.title.setText(item.getName());
                // The stock count follows the label, so a stock of 12 reads "库存 12".
                holder.sub.setText("库存 " + item.getStock());
                holder.value.setText(item.getPrice_str());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), ConfirmPrizeOrderActivity.class).putExtra("goodsId", item.getG_id()));
                    }
                });
            }
        });
        list.setAdapter(adapter);
        MoneyBallParams params = new MoneyBallParams();
        // The tpl argument goes to the server as the type field, so each tab fetches a different
        // goods set; arguments must be set before the view is created.
        params.setType(getArguments().getString("tpl"));
        RequestManager.getInstance().request(getActivity(), ApiUrls.GOODS_LIST, params, GoodsListResp.class, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                GoodsListResp goods = (GoodsListResp) resp;
                // A response without data leaves the list as it was, and failures are ignored the
                // same way.
                if (goods.getData() != null) adapter.setItems(goods.getData().getGoods_list());
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        return list;
    }
}
