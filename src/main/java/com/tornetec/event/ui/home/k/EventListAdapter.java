/*
 * Shows a list of matches in a RecyclerView, one row per LsEventListBean, and opens
 * CompetitionDetailsActivity when a row is tapped. The adapter inflates each row from
 * recommend_event_item2. The ViewHolder looks up its views once, and bind fills them from the bean
 * each time the row is reused. A tap logs an analytics event and then passes the match fields to
 * the details screen as string extras. The list is held by reference, not copied, so changes to it
 * show only after the caller notifies the adapter.
 */
package com.tornetec.event.ui.home.k;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.utils.SwitchUtils;
import com.tornetec.event.R;
import com.tornetec.event.ui.competition.CompetitionDetailsActivity;
import com.tornetec.event.utils.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * May be null; getItemCount then reports 0, so no row is ever bound.
     */
    private List<LsEventListBean> items;

    public EventListAdapter(Context context, List<LsEventListBean> items) {
        this.context = context;
        this.items = items;
        // Built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are resolved against it.
        View view = inflater.inflate(R.layout.recommend_event_item2, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holderEvent, int position) {
        LsEventListBean item = items.get(position);
        holderEvent.bind(item);
    }

    @Override
    public int getItemCount() {
        // Reporting 0 for a null list keeps onBindViewHolder from calling items.get.
        return items == null ? 0 : items.size();
    }

    /**
     * Non-static inner class, so it reads the adapter's context field for colours and for starting
     * the details screen.
     */
    protected class EventViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgLeagueIcon;
        private TextView tvLeagueName;
        private TextView tvEventStatus;

        private ImageView imgHomeIcon;
        private TextView tvHomeName;

        private ImageView imgAwayIcon;
        private TextView tvAwayName;

        private TextView tvHomeResult;
        private TextView tvAwayResult;

        public EventViewHolder(View itemView) {
            super(itemView);
            imgLeagueIcon = (ImageView) itemView.findViewById(R.id.imgSport);
            tvLeagueName = (TextView) itemView.findViewById(R.id.tvLeagueName);
            tvEventStatus = (TextView) itemView.findViewById(R.id.tvEventStatus);
            imgHomeIcon = (ImageView) itemView.findViewById(R.id.imgHomeTeam);
            tvHomeName = (TextView) itemView.findViewById(R.id.tvHomeTeam);
            imgAwayIcon = (ImageView) itemView.findViewById(R.id.imgAwayTeam);
            tvAwayName = (TextView) itemView.findViewById(R.id.tvAwayTeam);
            tvHomeResult = (TextView) itemView.findViewById(R.id.tvHomeScore);
            tvAwayResult = (TextView) itemView.findViewById(R.id.tvAwayScore);
        }

        /**
         * Runs on every bind of a recycled row, so it sets every view and the click listener
         * again, leaving nothing from the previous item.
         */
        private void bind(LsEventListBean item) {
            if (item == null) {
                return;
            }
            ImageLoader.getInstance().loadImage(itemView.getContext(), item.getGame().getIcon(), imgLeagueIcon);
            tvLeagueName.setText(item.getLeague_name());
            // Status text comes from SwitchUtils; status 0 is drawn in color_333333 and any other
            // status in color_067ee7.
            tvEventStatus.setText(SwitchUtils.getCompetitionStates(item.getStatus()));
            tvEventStatus.setTextColor(item.getStatus() == 0 ? context.getResources().getColor(R.color.color_333333) : context.getResources().getColor(R.color.color_067ee7));
            ImageLoader.getInstance().loadImage(itemView.getContext(), item.getHome_team().getIcon(), imgHomeIcon);
            tvHomeName.setText(item.getHome_team().getName());
            ImageLoader.getInstance().loadImage(itemView.getContext(), item.getAway_team().getIcon(), imgAwayIcon);
            tvAwayName.setText(item.getAway_team().getName());

            // An empty, null or single-space result shows "-" in color_4a4a4a; any other value,
            // for example "2", is shown as is in color_ff6600. The away score below follows the
            // same rule.
            tvHomeResult.setText(TextUtils.isEmpty(item.getHome_team().getResult()) ? "-" : " ".equals(item.getHome_team().getResult()) ? "-" : item.getHome_team().getResult());
            tvHomeResult.setTextColor((TextUtils.isEmpty(item.getHome_team().getResult()) ? ContextCompat.getColor(context, R.color.color_4a4a4a) : " ".equals(item.getHome_team().getResult()) ? ContextCompat.getColor(context, R.color.color_4a4a4a) : ContextCompat.getColor(context, R.color.color_ff6600)));
            tvAwayResult.setText(TextUtils.isEmpty(item.getAway_team().getResult()) ? "-" : " ".equals(item.getAway_team().getResult()) ? "-" : item.getAway_team().getResult());
            tvAwayResult.setTextColor((TextUtils.isEmpty(item.getAway_team().getResult()) ? ContextCompat.getColor(context, R.color.color_4a4a4a) : " ".equals(item.getAway_team().getResult()) ? ContextCompat.getColor(context, R.color.color_4a4a4a) : ContextCompat.getColor(context, R.color.color_ff6600)));
            // A new listener on each bind captures this row's item, so a reused view opens the
            // match it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetails(item);
                }
            });
        }

        /**
         * Logs the analytics event first, then launches the details screen. Numeric fields such as
         * start_time, assort and _id go through String.valueOf, so the receiving screen reads
         * every extra as a string. Any exception is caught and only printed, so a failed tap
         * simply does nothing.
         */
        private void openDetails(LsEventListBean item) {
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("tab", "赛事");
                MobclickAgent.onEventObject(context, "num_headlines_forecast", map);
                Intent intent = new Intent(context, CompetitionDetailsActivity.class);
                intent.putExtra("leagueName", item.getLeague_name());
                intent.putExtra("openTime", String.valueOf(item.getStart_time()));
                intent.putExtra("homeName", item.getHome_team().getName());
                intent.putExtra("awayName", item.getAway_team().getName());
                intent.putExtra("homeLogo", item.getHome_team().getIcon());
                intent.putExtra("awayLogo", item.getAway_team().getIcon());
                intent.putExtra("sportFId", String.valueOf(item.getAssort()));
                intent.putExtra("competitionId", String.valueOf(item.get_id()));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
