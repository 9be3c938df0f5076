package com.tornetec.event;

import com.tornetec.event.message.TabEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import me.zalverel.bean.req.CurrentFragmentEvent;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<Integer> tabs = new ArrayList<>();

    @Subscribe
    public void onTabEvent(TabEvent event) {
        tabs.add(event.getIndex());
    }

    @Test
    public void theOlderModulesTabRequestReachesTheTabBar() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        EventBus.getDefault().register(this);
        try {
            EventBus.getDefault().post(new CurrentFragmentEvent(3));
        } finally {
            EventBus.getDefault().unregister(this);
            main.destroy();
        }
        assertEquals(List.of(3), tabs);
    }
}
