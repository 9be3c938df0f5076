/*
 * Shows mini-game entries from the server nav endpoint (key "guess_main_game") in a RecyclerView
 * inside a pull-to-refresh layout. onCreate binds the views, builds the adapter around the shared
 * navs list, and runs one load in refresh mode. Pull-down calls loadData(true) and pull-up calls
 * loadData(false). Both modes send the same parameters and differ only in whether navs is cleared
 * first. Each response ends the matching refresh animation, appends any results to navs, and
 * notifies the adapter.
 */
package me.zalverel.module.guess.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.tornetec.events.R;

import java.util.ArrayList;
import java.util.List;

import me.zalverel.adapter.LayoutPicker;
import me.zalverel.http.RequestManager;
import me.zalverel.http.ResponseCallback;
import me.zalverel.bean.db.NavDB;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.CustomerNavResp;
import me.zalverel.utils.ApiUrls;
import me.zalverel.hci.HciActivity;
import me.zalverel.module.guess.game.adapter.GameListAdapter;

/**
 * 小游戏页面
 */
public class GameActivity extends HciActivity implements View.OnClickListener {
    /**
     * 游戏列表视图
     */
    private RecyclerView recyclerView;
    /**
     * 刷新轮
     */
    private MaterialRefreshLayout refreshLayout;
    /**
     * 所有游戏
     */
    private List<NavDB> navs;
    /**
     * 游戏列表适配器
     */
    private GameListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // initView must run before setupList, which uses recyclerView; setupList must run before
        // loadData, whose callback uses navs and adapter.
        initView();
        setupList();
        loadData(true);
    }

    private void loadData(final boolean refresh) {
        MoneyBallParams params = new MoneyBallParams();
        params.setNav_key("guess_main_game");
        RequestManager.getInstance().request(this, ApiUrls.CUSTOMER_NAV, params, CustomerNavResp.class, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                // The state update comes before addAll, so a refresh clears the old items and then
                // adds the new ones. A load-more appends instead: 3 existing plus 3 returned gives
                // 6.
                updateRefreshState();
                CustomerNavResp navResp = (CustomerNavResp) resp;
                if (navResp != null && navResp.getData() != null && navResp.getData().getNav_list() != null) {
                    List<NavDB> navList = navResp.getData().getNav_list();
                    navs.addAll(navList);
                }
                // Runs even when the response holds no list, so a just-cleared list is redrawn as
                // empty.
                adapter.notifyDataSetChanged();
            }

            private void updateRefreshState() {
                // refresh is the enclosing call's final parameter, captured by this anonymous
                // callback.
                if (refresh) {
                    navs.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishRefreshLoadMore();
                }
            }

            @Override
            public void onFail(int responseCode, String responseString) {
                // A failed refresh still clears navs, so the list goes empty; a failed load-more
                // keeps the existing entries.
                updateRefreshState();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupList() {
        // navs is created once and handed to the adapter, so later addAll and clear calls reach it
        // without rebuilding the adapter.
        navs = new ArrayList<NavDB>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GameListAdapter(this, navs, new LayoutPicker<NavDB>() {
            @Override
            public int getLayoutId(NavDB nav, int position) {
                // A null entry gets the no-data row; every non-null entry uses the game row
                // layout.
                if (nav == null) {
                    return R.layout.list_no_data_item;
                }
                return R.layout.game_list_item;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.rvGame);
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("小游戏");
        // Hides the divider view under the title bar on this screen.
        findViewById(R.id.divider).setVisibility(View.GONE);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.viewRefresh);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData(true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                loadData(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is given this listener, so any click closes the screen.
        finish();
    }
}
