/*
 * Adapts a caller-owned list of bought schemes to zal_list_item rows showing title, expert with
 * buy time, and state: in progress, 红 or 黑. When the caller marks that nothing more will load, one
 * extra row shows the hint text. A tap on a scheme opens its expert detail by article id.
 */
package me.zalverel.module.user.schemepop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetec.events.R;

import java.util.List;

import me.zalverel.bean.resp.PurchaseSchemeResp.DataBean.SchemeListBean;
import me.zalverel.module.news.expert.schemeDetail.ExpertSchemeDetailActivity;
import me.zalverel.util.DateUtil;

/** The bought schemes; once all are loaded a last row shows the hint (with popNo). A scheme opens its detail. */
public class SchemeAdapter extends BaseAdapter {
    private final Context context;
    private final List<SchemeListBean> schemes;
    private final String hint;
    /**
     * Starts true, so the hint stays hidden until the caller says everything is loaded.
     */
    private boolean hasMore = true;

    public SchemeAdapter(Context context, List<SchemeListBean> schemes, int hintRes, String popNo) {
        this.context = context;
        this.schemes = schemes;
        // popNo fills the string's format argument once, here; later changes to pop_no are not
        // seen.
        this.hint = context.getString(hintRes, popNo);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    private boolean hintShown() {
        // Also hidden for an empty list, so an empty result shows no rows at all.
        return !hasMore && !schemes.isEmpty();
    }

    @Override
    public int getCount() {
        // With 5 schemes and hasMore false the count is 6, and position 5 is the hint.
        return schemes.size() + (hintShown() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < schemes.size() ? schemes.get(position) : hint;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated every time and convertView is ignored, so no old listener or text
        // carries over.
        View row = LayoutInflater.from(context).inflate(R.layout.zal_list_item, parent, false);
        TextView title = row.findViewById(R.id.tv_item_title);
        // Any position past the schemes is the hint row; it gets no click listener.
        if (position >= schemes.size()) {
            title.setText(hint);
            return row;
        }
        final SchemeListBean scheme = schemes.get(position);
        title.setText(scheme.getTitle());
        ((TextView) row.findViewById(R.id.tv_item_sub)).setText(scheme.getExpert_name() + "  " + DateUtil.formatTime(scheme.getBuy_time(), true));
        ((TextView) row.findViewById(R.id.tv_item_value)).setText(!"1".equals(scheme.getIs_over()) ? "进行中"
                : "1".equals(scheme.getIs_hit()) ? "红" : "黑");
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // article_id is parsed to an int extra; a non-numeric id throws
                // NumberFormatException on tap.
                context.startActivity(new Intent(context, ExpertSchemeDetailActivity.class)
                        .putExtra("articleId", Integer.parseInt(scheme.getArticle_id())));
            }
        });
        return row;
    }
}
