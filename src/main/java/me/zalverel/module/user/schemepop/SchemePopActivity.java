/*
 * Shows two tabs, 方案 and 道具, each backed by its own fragment, and binds a SlidingTabLayout to the
 * ViewPager that holds them. The labels exist twice: titleList goes to the pager adapter and the
 * titles array goes to the tab strip, so both must list them in the same order as the fragments.
 * initView must run before setupPages because setupPages uses the views it finds.
 */
package me.zalverel.module.user.schemepop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.tornetec.events.R;

import java.util.ArrayList;
import java.util.List;

import me.zalverel.adapter.TabPagerAdapter;
import me.zalverel.utils.StatusBarUtil;

public class SchemePopActivity extends AppCompatActivity implements View.OnClickListener {

    private TabPagerAdapter adapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Passed to the tab strip, which needs these labels in the same order as titleList.
     */
    private String[] titles;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_pop);
        StatusBarUtil.setTransparent(this);
        initView();
        setupPages();
    }

    private void setupPages() {
        titles = new String[]{"方案", "道具"};
        addPage(new SchemeFragment(), "方案");
        addPage(new PropFragment(), "道具");
        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(adapter);
        // The tab strip reads the pager and its adapter, so it is bound only after setAdapter.
        tabLayout.setViewPager(viewPager, titles);
    }

    /**
     * Adding the fragment and its title together keeps fragments and titleList aligned index by
     * index.
     */
    private void addPage(Fragment fragment, String title) {
        fragments.add(fragment);
        titleList.add(title);
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_myFangAn);

        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_schemePop);
        viewPager = (ViewPager) findViewById(R.id.vp_schemePop);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
