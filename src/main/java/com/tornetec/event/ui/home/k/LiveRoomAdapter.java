/*
 * Binds each LiveVideoDataBean into a row of the given layout and sends taps to the
 * "/live/LiveRoom" route through ARouter.
 */
package com.tornetec.event.ui.home.k;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmenex.mvp.bean.LiveVideoDataBean;
import com.hokas.myutils.adapter.BaseRecyclerAdapter;
import com.hokas.myutils.adapter.ViewHolder;
import com.tornetec.event.R;
import com.tornetec.event.utils.ImageLoader;

import java.util.List;

/**
 * Live rooms of the home page: cover, title, viewers; a tap opens the room.
 */
public class LiveRoomAdapter extends BaseRecyclerAdapter<LiveVideoDataBean> {

    public LiveRoomAdapter(Context context, List<LiveVideoDataBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, LiveVideoDataBean bean, int position) {
        holder.setText(R.id.tvTitle, bean.getTitle());
        // The viewer count gets the suffix 人在看, so 128 is shown as "128人在看".
        holder.setText(R.id.tvOnline, bean.getOnline() + "人在看");
        // me_icon is the drawable handed to the loader together with the cover address.
        ImageLoader.getInstance().load(mContext, bean.getCover(), holder.getImageView(R.id.ivCover), R.drawable.me_icon);
        // The tapped bean travels whole as the Serializable extra "bean" with a fixed title, so
        // LiveVideoDataBean must stay Serializable for this route to carry it.
        holder.setOnClickListener(v -> ARouter.getInstance().build("/live/LiveRoom")
                .withString("title", "直播房间")
                .withSerializable("bean", bean)
                .navigation());
    }
}
