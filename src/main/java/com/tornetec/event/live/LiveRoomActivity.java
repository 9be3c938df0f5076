/*
 * Screen for one live room. onInitView binds the title bar, then asks a new LiveRoomPresenter for
 * the room whose id comes from the "bean" extra, and the presenter answers through onLiveBean or
 * onFailure.
 */
package com.tornetec.event.live;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalmenex.mvp.bean.LiveVideoDataBean;
import com.dalmenex.mvp.bean.NavigationBean;
import com.dalmenex.mvp.contract.LiveRoomContract;
import com.dalmenex.mvp.presenter.LiveRoomPresenter;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.utils.ImageLoader;

import java.util.List;

/**
 * 直播房间: the room of the "bean" extra (its room_id), with its title, cover and audience.
 */
@Route(path = "/live/LiveRoom")
public class LiveRoomActivity extends BaseActivity implements LiveRoomContract.View {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_live_room;
    }

    @Override
    protected void onInitView() {
        initToolbar();
        setToolbarTitle(getIntent().getStringExtra("title"));
        LiveVideoDataBean bean = (LiveVideoDataBean) getIntent().getSerializableExtra("bean");
        // Without a bean the presenter is still called, with a null room id.
        new LiveRoomPresenter(this, this).getLiveRoom(bean == null ? null : bean.getRoom_id());
    }

    @Override
    public void onLiveBean(LiveVideoDataBean bean) {
        // A null answer leaves the views as they were.
        if (bean == null) {
            return;
        }
        ((TextView) findViewById(R.id.tvRoomTitle)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.tvOnline)).setText(bean.getOnline() + "人在看");
        // The cover image goes to ivCover through the shared ImageLoader instance; the audience
        // line appends a fixed suffix to the online count.
        ImageLoader.getInstance().load(this, bean.getCover(), findViewById(R.id.ivCover));
    }

    /**
     * Every failure code shows the same room-not-found text in the title view.
     */
    @Override
    public void onFailure(int code) {
        ((TextView) findViewById(R.id.tvRoomTitle)).setText("直播间不存在");
    }

    /**
     * Left empty; this screen acts only on onLiveBean and onFailure.
     */
    @Override
    public void onLiveBean2(LiveVideoDataBean bean) {
    }

    @Override
    public void onLiveRoomList(List<LiveVideoDataBean> list) {
    }

    @Override
    public void onLiveRoomTypeList(List<NavigationBean> list) {
    }
}
