/*
 * Grid cells of navigation items with an icon and title. Each tap logs an analytics event, opens
 * X5PopActivity with a {location, title} JSON extra when the item has a link, and then always
 * calls the click listener.
 */
package com.tornetec.event.ui2.event.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.libs.utils.adapter.CommonAdapter;
import com.dalmenex.mvp.bean.NavigationBean;
import com.hokas.myutils.adapter.CommonViewHolder;
import com.tornetec.event.R;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.utils.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "赛事" grid of the advanced navigation: icon and title; a tap opens the item's page and tells the
 * listener (which closes the sheet).
 */
public class EventMoreAdapter extends CommonAdapter<NavigationBean> {
    /**
     * Section name used as the prefix of the analytics "tab" value.
     */
    private final String title;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(NavigationBean item, int position);
    }

    public EventMoreAdapter(Context context, List<NavigationBean> datas, int layoutId, String title) {
        super(context, datas, layoutId);
        this.title = title;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, NavigationBean bean, int position) {
        holder.setText(R.id.tvTitle, bean.getTitle());
        ImageLoader.getInstance().load(mContext, bean.getIcon(), holder.getImageView(R.id.ivIcon));
        holder.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            // For example, a title of "赛事" and an item "足球" give "赛事-足球".
            map.put("tab", title + "-" + bean.getTitle());
            MobclickAgent.onEventObject(mContext, "num_gamescreen_game", map);
            // An item with an empty link opens no page, but the listener below still runs.
            if (!TextUtils.isEmpty(bean.getLink_url())) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("location", bean.getLink_url());
                    json.put("title", bean.getTitle());
                    // The page host reads "location" and "title" from the "json" extra.
                    mContext.startActivity(new Intent(mContext, X5PopActivity.class).putExtra("json", json.toString()));
                } catch (JSONException e) {
                    // If building the JSON fails, no page opens, but the listener is still called.
                    e.printStackTrace();
                }
            }
            if (listener != null) listener.onItemClick(bean, position);
        });
    }
}
