/*
 * Lists the user's guess orders of the kind the subclass's type() gives, loaded once when the view
 * is made. Each row shows the teams, the pick with its odds and time, and the bet amount converted
 * with the stored coin rate. When MyGuessMainActivity.inEditMode is on and the kind is "1", rows
 * get a check box. Picks live in this fragment's set, and each change is posted on the EventBus as
 * a ShareCountEvent. Any MyGuessEvent clears the picks and redraws; other rows open the order
 * detail by order_sn.
 */
package me.zalverel.module.user.myguess;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.tornetec.events.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.zalverel.adapter.RowAdapter;
import me.zalverel.bean.event.MyGuessEvent;
import me.zalverel.bean.event.ShareCountEvent;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.GuessListResp;
import me.zalverel.module.user.myguess.guessDetail.MyGuessDetailActivity;
import me.zalverel.net.HttpCallback;
import me.zalverel.net.HttpManager;
import me.zalverel.util.ApiUrls;
import me.zalverel.util.ArithUtil;
import me.zalverel.util.DateUtil;
import me.zalverel.util.NumberFormatUtil;
import me.zalverel.util.SpUtil;

/**
 * The user's guess orders of one kind. An order opens its detail; in edit mode (tab 0) each order
 * has a box whose picks are counted for sharing.
 */
public abstract class GuessListFragment extends Fragment {
    /**
     * Null until the view is made; the load callback and the event handler both check for that.
     */
    private RowAdapter<GuessListResp.DataBean.OrderBean> adapter;
    /**
     * Order ids picked in this fragment. Kept across view rebuilds, but emptied by every
     * MyGuessEvent.
     */
    private final java.util.Set<Integer> picked = new java.util.HashSet<>();

    /** "1" pre-match, "2" rolling, "3" parlay. */
    protected abstract String type();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not the view's, so an event arriving without a
        // view still clears the picks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches a fragment being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.zal_list_fragment, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RowAdapter<>(new RowAdapter.Binder<GuessListResp.DataBean.OrderBean>() {
            @Override
            public void bind(RowAdapter.Holder holder, final GuessListResp.DataBean.OrderBean item, int position) {
                holder.title.setText(item.getHome_team() + " VS " + item.getAway_team());
                holder.sub.setText(item.getSp_name() + " " + item.getOp_name() + "(" + item.getOp_odds() + ")  "
                        + DateUtil.formatTime(item.getBetting_time(), true));
                // In the server's units, as the detail shows it.
                holder.value.setText(NumberFormatUtil.format(ArithUtil.convert(item.getAmount_bet(),
                        (String) SpUtil.getInstance().get("carps_coin_rate", "1")), true));
                // Only pre-match ("1") orders can be picked. inEditMode is read at every bind, so
                // a change shows only after a redraw, as onGuessEvent does.
                if (MyGuessMainActivity.inEditMode && "1".equals(type())) {
                    holder.check.setVisibility(View.VISIBLE);
                    // The box is restored from picked because holders are reused for other orders.
                    holder.check.setChecked(picked.contains(item.getId()));
                    holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean checked) {
                            // Set semantics: checking an order twice keeps one entry, and
                            // unchecking an absent one does nothing.
                            if (checked) picked.add(item.getId());
                            else picked.remove(item.getId());
                            // Carries the new state and the order id, so a listener can keep a
                            // running share count.
                            EventBus.getDefault().post(new ShareCountEvent(checked, item.getId()));
                        }
                    });
                } else {
                    // Outside edit mode, or for other kinds, a tap opens the order's detail.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), MyGuessDetailActivity.class).putExtra("orderSn", item.getOrder_sn()));
                        }
                    });
                }
            }
        });
        list.setAdapter(adapter);
        // One load per view creation; there is no paging.
        load();
        return list;
    }

    private void load() {
        MoneyBallParams params = new MoneyBallParams();
        params.setType(type());
        HttpManager.getInstance().request(getActivity(), ApiUrls.GUESS_LIST, params, GuessListResp.class, new HttpCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                GuessListResp orders = (GuessListResp) resp;
                // Skipped when data is missing, or when no view has built the adapter.
                if (orders.getData() != null && adapter != null) adapter.setItems(orders.getData().getOrder_list());
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /** Edit mode changed or the picks were reset. */
    @Subscribe
    public void onGuessEvent(MyGuessEvent event) {
        // Every event empties the picks, whatever it carries.
        picked.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
