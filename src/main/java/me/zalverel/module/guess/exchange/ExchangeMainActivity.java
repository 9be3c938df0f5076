/*
 * Builds a tabbed exchange screen whose tabs come from a server navigation list requested with the
 * key "beans_lucky_dip". onCreate binds the views, attaches an initially empty TabPagerAdapter to
 * the ViewPager, then sends the request. On success, each nav entry becomes an
 * ExchangeListFragment carrying its "tpl" value, the fragment and title lists shared with the
 * adapter grow, and the tab strip is attached. The title first shows a stored coin name and is
 * replaced by the server title once data arrives.
 */
package me.zalverel.module.guess.exchange;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.tornetec.events.R;

import java.util.ArrayList;
import java.util.List;

import me.zalverel.adapter.TabPagerAdapter;
import me.zalverel.http.RequestManager;
import me.zalverel.http.ResponseCallback;
import me.zalverel.bean.db.NavDB;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.CustomerNavResp;
import me.zalverel.utils.ApiUrls;
import me.zalverel.utils.PreferenceHelper;
import me.zalverel.hci.HciActivity;
import me.zalverel.hci.HciApplication;

/**
 * 金币兑换大厅
 */
public class ExchangeMainActivity extends HciActivity implements View.OnClickListener {
    /**
     * 标题栏
     */
    private TextView titleView;

    /**
     * 子TAB
     */
    private SlidingTabLayout tabLayout;
    /**
     * 子Fragment容器
     */
    private ViewPager viewPager;

    /**
     * 全部页Fragment项目
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 全部Tab的标题项目
     */
    private List<String> titles = new ArrayList<String>();
    /**
     * 页标签适配器
     */
    private TabPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_main);

        // initView must run first because setupAdapter uses viewPager, which is only assigned
        // there; setupAdapter must precede loadNavs so the callback has an adapter to notify.
        initView();
        setupAdapter();
        loadNavs();
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ivBack).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        // Formats the title resource with the value saved under "carps_coin_name", or with "金币"
        // when none is stored.
        titleView.setText(HciApplication.getInstance().getString(R.string.title_exchange,
                PreferenceHelper.getInstance().get("carps_coin_name", "金币").toString()));
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_exchange);
        viewPager = (ViewPager) findViewById(R.id.vp_exchange);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view given this listener, so every click closes the screen.
        finish();
    }

    private void setupAdapter() {
        // The adapter holds the same fragments and titles lists that addTab appends to, so it
        // shows no pages until a successful response fills them and notifyDataSetChanged runs.
        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
    }

    /**
     * 从底层接口获取数据
     */
    private void loadNavs() {
        MoneyBallParams params = new MoneyBallParams();
        params.setNav_key("beans_lucky_dip");
        RequestManager.getInstance().request(this, ApiUrls.CUSTOMER_NAV, params, CustomerNavResp.class, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                CustomerNavResp navResp = (CustomerNavResp) resp;
                // If any level is null, nothing changes, not even the title; an empty nav_list
                // passes the check and yields zero tabs.
                if (navResp != null && navResp.getData() != null && navResp.getData().getNav_list() != null) {
                    titleView.setText(navResp.getData().getTitle());
                    List<NavDB> navList = navResp.getData().getNav_list();
                    String[] tabStrings = new String[navList.size()];
                    for (int i = 0; i < navList.size(); i++) {
                        NavDB customerNav = navList.get(i);
                        // Tab order follows list order: entries A and B become pages 0 and 1,
                        // titled A and B.
                        addTab(new ExchangeListFragment(), customerNav.getName(), customerNav.getTpl());
                        tabStrings[i] = customerNav.getName();
                    }
                    // The strip takes its labels from tabStrings, which are built from the same
                    // names in the same order as the adapter titles.
                    tabLayout.setViewPager(viewPager, tabStrings);
                    adapter.notifyDataSetChanged();
                }
            }

            // Failure is ignored, so the pager stays empty and the title keeps the coin-name text.
            @Override
            public void onFail(int responseCode, String responseString) {
            }
        });
    }

    private void addTab(Fragment fragment, String title, String tpl) {
        Bundle data = new Bundle();
        // Arguments are attached before the fragment joins the adapter's list, so the page can
        // read its "tpl" key when it is created.
        data.putString("tpl", tpl);
        fragment.setArguments(data);
        fragments.add(fragment);
        titles.add(title);
    }

}
