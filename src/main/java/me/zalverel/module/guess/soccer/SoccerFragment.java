/*
 * Shows a titled, back-navigable list of matches for the sport given by the sportFid argument,
 * fetched once when the view is created. Each row shows the match's teams, league and formatted
 * start time. Tapping a row opens the match detail screen with the league and team names that
 * screen displays, plus the event and sport ids. The index argument is sent as the page field, so
 * it selects which match set the server returns.
 */
package me.zalverel.module.guess.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetec.events.R;

import me.zalverel.adapter.RowAdapter;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.MatchListResp;
import me.zalverel.http.RequestManager;
import me.zalverel.http.ResponseCallback;
import me.zalverel.module.guess.electronic.detail.ElectronicMatchDetailNewEditionActivity;
import me.zalverel.util.DateUtil;
import me.zalverel.utils.ApiUrls;

/** Football guessing: the matches of a sport (args sportFid, title; index 0 pre-match, 1 rolling). */
public class SoccerFragment extends Fragment {
    private RowAdapter<MatchListResp.DataBean.MatchBean> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_soccer, container, false);
        // Without a title argument the header falls back to "足球竞猜".
        String title = getArguments().getString("title");
        ((TextView) root.findViewById(R.id.tvTitle)).setText(title == null ? "足球竞猜" : title);
        root.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        // The list lives inside fragment_soccer, unlike the other list fragments here that inflate
        // a RecyclerView as their root.
        RecyclerView list = (RecyclerView) root.findViewById(R.id.rvSoccer);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RowAdapter<>(new RowAdapter.Binder<MatchListResp.DataBean.MatchBean>() {
            @Override
            public void bind(RowAdapter.Holder holder, final MatchListResp.DataBean.MatchBean item, int position) {
                holder.title.setText(item.getHome_team() + " VS " + item.getAway_team());
                // League name and formatted start time share the subtitle, joined by one space.
                holder.sub.setText(item.getLeague_name() + " " + DateUtil.formatTime(item.getEvent_start_time(), true));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The leagueName, homeName and awayName keys match those
                        // ElectronicMatchDetailNewEditionActivity reads for its header.
                        startActivity(new Intent(getActivity(), ElectronicMatchDetailNewEditionActivity.class)
                                .putExtra("leagueName", item.getLeague_name())
                                .putExtra("homeName", item.getHome_team())
                                .putExtra("awayName", item.getAway_team())
                                .putExtra("competitionId", item.getEvent_id())
                                .putExtra("sportId", item.getSport_id())
                                .putExtra("sportFId", item.getSport_fid()));
                    }
                });
            }
        });
        list.setAdapter(adapter);
        MoneyBallParams params = new MoneyBallParams();
        params.setType(getArguments().getString("sportFid"));
        // getInt returns 0 when index is absent, so a missing index requests page "0".
        params.setPage(String.valueOf(getArguments().getInt("index")));
        RequestManager.getInstance().request(getActivity(), ApiUrls.MATCH_LIST, params, MatchListResp.class, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                MatchListResp matches = (MatchListResp) resp;
                if (matches.getData() != null) adapter.setItems(matches.getData().getMatch_list());
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        return root;
    }
}
