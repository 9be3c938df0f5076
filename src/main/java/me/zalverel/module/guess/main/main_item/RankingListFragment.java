/*
 * Loads one leaderboard, keyed by the rankType argument, into a simple row list and records where
 * the stored user sits on it. load runs once per view creation. Its callback scans the returned
 * members for the saved uid before handing the list to the adapter, so getMyRank changes only
 * after a successful response.
 */
package me.zalverel.module.guess.main.main_item;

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
import me.zalverel.bean.resp.RankResp;
import me.zalverel.http.RequestManager;
import me.zalverel.http.ResponseCallback;
import me.zalverel.utils.ApiUrls;
import me.zalverel.utils.PreferenceHelper;

/** One leaderboard (arg rankType); knows the user's rank on it. */
public class RankingListFragment extends Fragment {
    private RowAdapter<RankResp.DataBean.MemberRankBean> adapter;
    /** Unranked reads as beyond any board. */
    private String myRank = String.valueOf(Integer.MAX_VALUE);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.zal_list_fragment, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RowAdapter<>(new RowAdapter.Binder<RankResp.DataBean.MemberRankBean>() {
            @Override
            public void bind(RowAdapter.Holder holder, RankResp.DataBean.MemberRankBean item, int position) {
                // Rank and nickname share the title, separated by two spaces, so rank 3 reads "3
                // " followed by the nickname.
                holder.title.setText(item.getRank() + "  " + item.getNickname());
                holder.value.setText(item.getValue());
            }
        });
        list.setAdapter(adapter);
        load();
        return list;
    }

    private void load() {
        MoneyBallParams params = new MoneyBallParams();
        params.setRank_type(getArguments().getString("rankType"));
        RequestManager.getInstance().request(getActivity(), ApiUrls.MEMBER_RANK, params, RankResp.class, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                RankResp rankResp = (RankResp) resp;
                // The view may have been destroyed while the request was in flight; then the
                // result is dropped and myRank keeps its old value.
                if (rankResp.getData() == null || getView() == null) return;
                String uid = (String) PreferenceHelper.getInstance().get("uid", "");
                for (RankResp.DataBean.MemberRankBean member : rankResp.getData().getMember_rank()) {
                    // If the uid appears more than once, the last match wins. With no match,
                    // myRank stays at its previous value, initially "2147483647".
                    if (uid.equals(member.getUid())) myRank = member.getRank();
                }
                adapter.setItems(rankResp.getData().getMember_rank());
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Returns the rank as the server's string, not a number, so callers comparing ranks must parse
     * it.
     */
    public String getMyRank() {
        return myRank;
    }
}
