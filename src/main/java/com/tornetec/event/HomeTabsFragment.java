/*
 * Hosts a bottom bar of five radio buttons, each of which shows one of five child fragments in a
 * shared container, keeping the others hidden rather than removed. initData binds the views,
 * builds the fragment and button arrays in the same order, adds only the first fragment, and may
 * then jump to another tab based on stored preferences. Every tab change goes through switchTab,
 * whether it comes from a click, a scheme event or a TabEvent on the event bus. switchTab uses
 * lastIndex as the record of the visible tab, and selectedIndex holds the target index just before
 * each switch.
 */
package com.tornetec.event;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.app.libs.event.SchemeEvent;
import com.hokas.myutils.LogUtil;
import com.hokas.myutils.DelayUtils;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.message.TabEvent;
import com.tornetec.event.ui.home.HomeFragment;
import com.tornetec.event.ui.me.UserFragment;
import com.tornetec.event.ui2.data.DataFragment;
import com.tornetec.event.ui2.event.EventHomeFragment;
import com.tornetec.event.ui3.ExpertsPlanFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class HomeTabsFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout fragmentContainer;
    private RadioButton tabOneButton;
    private RelativeLayout homeTab;
    private RadioButton tabTwoButton;
    private RelativeLayout expertTab;
    private RadioButton tabThreeButton;
    private RelativeLayout eventTab;
    private RadioButton tabFourButton;
    private RelativeLayout dataTab;
    private RadioButton tabFiveButton;
    private RelativeLayout meTab;
    private LinearLayout bottomBar;

    @Override
    protected void initData() {
        // Views must be bound first, because the button array below is filled from these fields
        // and they are null until this runs.
        initTabViews(rootView);

        homeFragment = new HomeFragment();
        expertFragment = new ExpertsPlanFragment();
        eventFragment = new EventHomeFragment();
        dataFragment = new DataFragment();
        mineFragment = new UserFragment();

        // Index order must match the fragments array built below, since switchTab uses one index
        // for both arrays; position 0 starts checked to match the fragment that is added first.
        tabButtons = new RadioButton[5];
        tabButtons[0] = tabOneButton;
        tabButtons[1] = tabTwoButton;
        tabButtons[2] = tabThreeButton;
        tabButtons[3] = tabFourButton;
        tabButtons[4] = tabFiveButton;
        tabButtons[0].setChecked(true);
        tabButtons[0].setOnClickListener(this);
        tabButtons[1].setOnClickListener(this);
        tabButtons[2].setOnClickListener(this);
        tabButtons[3].setOnClickListener(this);
        tabButtons[4].setOnClickListener(this);

        fragments = new Fragment[]{homeFragment, expertFragment, eventFragment, dataFragment, mineFragment};
        // If the fragment is detached, this returns before any child transaction, so the container
        // stays empty and the icon and preference steps below are skipped.
        if (!isAdded()) {
            return;
        }
        // Only the first fragment is added now; the others are added by switchTab the first time
        // they are shown. lastIndex starts at 0, which matches this fragment.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, homeFragment).show(homeFragment).commitAllowingStateLoss();
        for (RadioButton tabButton : tabButtons) {
            Drawable[] drawables = tabButton.getCompoundDrawables();//获取compoundDrawables
            // Shrinks each top drawable (index 1 in left, top, right, bottom order) to six
            // sevenths of its minimum size, with integer division: a 70 by 56 icon gets bounds of
            // 60 by 48.
            Rect bounds = new Rect(0, 0, drawables[1].getMinimumWidth() * 6 / 7, drawables[1].getMinimumHeight() * 6 / 7);
            drawables[1].setBounds(bounds);
            tabButton.setCompoundDrawables(null, drawables[1], null, null);//设置给左上右下指定位置
        }

        // A stored guide_1 value of 0 opens the third tab; the scheme check below runs afterwards,
        // so a stored scheme target overrides this.
        if (SharedPreferencesHelper.getInstance().getInteger("guide_1") == 0) {
            selectedIndex = 2;
            switchTab(selectedIndex);
        }


        // A one-shot jump target: each recognised value switches tab and is then reset to an empty
        // string so it is not reused on the next start; an unrecognised value stays stored.
        String schemeTarget = SharedPreferencesHelper.getInstance().getString("awtio.scheme", "");
        if (!TextUtils.isEmpty(schemeTarget)) {
            if (schemeTarget.equals("event")) {
                selectedIndex = 2;
                switchTab(selectedIndex);

                SharedPreferencesHelper.getInstance().putData("awtio.scheme", "");
            }
            if (schemeTarget.equals("scheme")) {
                selectedIndex = 1;
                switchTab(selectedIndex);

                SharedPreferencesHelper.getInstance().putData("awtio.scheme", "");
            }
            if (schemeTarget.equals("personal")) {
                selectedIndex = 4;
                switchTab(selectedIndex);

                SharedPreferencesHelper.getInstance().putData("awtio.scheme", "");
            }
        }
    }

    private void initTabViews(View view) {
        fragmentContainer = (RelativeLayout) view.findViewById(R.id.fragment_container);
        tabOneButton = (RadioButton) view.findViewById(R.id.rb_tab_one);
        homeTab = (RelativeLayout) view.findViewById(R.id.llHome);
        tabTwoButton = (RadioButton) view.findViewById(R.id.rb_tab_two);
        expertTab = (RelativeLayout) view.findViewById(R.id.llExpert);
        tabThreeButton = (RadioButton) view.findViewById(R.id.rb_tab_three);
        eventTab = (RelativeLayout) view.findViewById(R.id.llEvent);
        tabFourButton = (RadioButton) view.findViewById(R.id.rb_tab_four);
        dataTab = (RelativeLayout) view.findViewById(R.id.llData);
        tabFiveButton = (RadioButton) view.findViewById(R.id.rb_tab_five);
        meTab = (RelativeLayout) view.findViewById(R.id.llMe);
        bottomBar = (LinearLayout) view.findViewById(R.id.main_bottom);
    }

    private Fragment[] fragments;
    private HomeFragment homeFragment;
    private ExpertsPlanFragment expertFragment;
    private EventHomeFragment eventFragment;
    private DataFragment dataFragment;
    private UserFragment mineFragment;

    private RadioButton[] tabButtons;
    private int lastIndex;
    private int selectedIndex;

    /**
     * Hides the current fragment and shows the target, adding it to the container the first time
     * it is used; going from 0 to 3, for example, hides home, then adds and shows the data
     * fragment. When index equals lastIndex no transaction runs, but the buttons are still
     * re-checked. index must lie between 0 and 4.
     */
    public void switchTab(int index) {
        if (lastIndex != index) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.hide(fragments[lastIndex]);
            if (!fragments[index].isAdded()) {
                ft.add(R.id.fragment_container, fragments[index]);
            }
            ft.show(fragments[index]).commitAllowingStateLoss();
        }
        // The previous button is unchecked explicitly before the new one is checked, and lastIndex
        // is updated last so the next call hides the right fragment.
        tabButtons[lastIndex].setChecked(false);
        tabButtons[index].setChecked(true);
        lastIndex = index;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void onClick(View view) {
        // Maps the clicked button id to its tab index; an unmatched id leaves selectedIndex at its
        // previous value, so the current tab is logged and reselected. The button text is sent to
        // the analytics event under the key tab before the switch.
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.rb_tab_one:
                selectedIndex = 0;
                break;
            case R.id.rb_tab_two:
                selectedIndex = 1;
                break;
            case R.id.rb_tab_three:
                selectedIndex = 2;
                break;
            case R.id.rb_tab_four:
                selectedIndex = 3;
                break;
            case R.id.rb_tab_five:
                selectedIndex = 4;
                break;
        }
        map.put("tab", tabButtons[selectedIndex].getText().toString());
        MobclickAgent.onEventObject(getContext(), "num_botnav", map);
        switchTab(selectedIndex);
    }

    @Subscribe
    public void onSchemeEvent(SchemeEvent event) {
        // Type 1 opens the first tab, 3 the third, 5 the second and 7 the fifth; any other type
        // does nothing. Each handled type also clears the stored scheme target, so initData will
        // not repeat the jump.
        if (event.getType() == 1) {
            selectedIndex = 0;
            switchTab(selectedIndex);

            SharedPreferencesHelper.getInstance().putData("awtio.scheme", "");
        }
        if (event.getType() == 3) {
            selectedIndex = 2;
            switchTab(selectedIndex);

            SharedPreferencesHelper.getInstance().putData("awtio.scheme", "");
        }
        if (event.getType() == 5) {
            selectedIndex = 1;
            switchTab(selectedIndex);

            SharedPreferencesHelper.getInstance().putData("awtio.scheme", "");
        }
        if (event.getType() == 7) {
            selectedIndex = 4;
            switchTab(selectedIndex);

            SharedPreferencesHelper.getInstance().putData("awtio.scheme", "");
        }
    }


    @Subscribe
    public void setCurrentItem(TabEvent event) {
        LogUtil.log("setCurrentItem main");
        // Indexes at or above the button count are dropped. selectedIndex is updated at once,
        // while the switch itself runs 500 ms later through DelayUtils.
        if (tabButtons.length <= event.getIndex()) return;

        selectedIndex = event.getIndex();
        //切换事件
        DelayUtils.getInstance().postDelayed(500L, () -> switchTab(event.getIndex()));

    }

}
