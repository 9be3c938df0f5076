/*
 * Shows the message center as three pages (all, announcements and notices) that can't be swiped
 * and are switched from a sliding tab bar. Each page fragment gets a "type" argument of "-1", "1"
 * or "0" that it can use to pick its messages. Selecting a tab turns off edit mode on that tab's
 * page, and the back icon closes the screen. initView must run before setupTabs, because setupTabs
 * uses the pager and tab layout that initView looks up.
 */
package me.zalverel.module.user.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tornetec.events.R;

import java.util.ArrayList;
import java.util.List;

import me.zalverel.adapter.TabPagerAdapter;
import me.zalverel.hci.HciActivity;
import me.zalverel.views.DoNotSlipViewPager;

public class MsgCenter2Activity extends HciActivity implements View.OnClickListener {
    
    private SlidingTabLayout tabLayout;
    private DoNotSlipViewPager viewPager;
    
    /**
     * The order of this list is both the pager order and the tab order, and the tab listener
     * indexes into it by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center2);
        initView();
        setupTabs();
    }
    
    private void setupTabs() {
        
        // Titles pair by index with the addTab calls below, so the two orders must change
        // together.
        String[] mTitles = {"全部", "公告", "通知"};
        addTab(new MsgAllFragment(), "-1");
        addTab(new MsgAnnounceFragment(), "1");
        addTab(new MsgNoticeFragment(), "0");

        // The titles argument is null because tab titles come from mTitles through setViewPager.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, mTitles);
    }

    /**
     * Arguments are attached before the fragment is handed to the adapter, so the fragment can
     * read its type when it is created.
     */
    private void addTab(Fragment fragment, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }
    
    /**
     * 初始化View
     */
    @Override protected void initView() {
        super.initView();
        findViewById(R.id.ivBack).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tvTitle);
        title.setText(R.string.msgTitle);
        
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabMsg);
        viewPager = (DoNotSlipViewPager) findViewById(R.id.vpMsg);
        // Swiping is disabled, so pages change only through tab taps, and those always run
        // onTabSelect.
        viewPager.setIsCanScroll(false);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override public void onTabSelect(int position) {
                // position indexes fragments directly, so the tab count must match the list size.
                // The selected list leaves edit mode. Fragments of any other type are left alone.
                Fragment fragment = fragments.get(position);
                if (fragment instanceof MsgAllFragment) {
                    ((MsgAllFragment) fragment).setEditMode(false);
                } else if (fragment instanceof MsgNoticeFragment) {
                    ((MsgNoticeFragment) fragment).setEditMode(false);
                } else if (fragment instanceof MsgAnnounceFragment) {
                    ((MsgAnnounceFragment) fragment).setEditMode(false);
                }
                
            }
            
            // Reselecting the current tab does nothing, so its edit mode stays as it is.
            @Override public void onTabReselect(int position) {
                
            }
        });
        
    }
    
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack: // 返回
                finish();
                break;
            default:
                break;
        }
    }
}
