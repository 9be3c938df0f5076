package com.tornetec.event;

import android.content.Intent;
import android.widget.EditText;

import com.tornetec.event.message.LoginEvent;
import com.tornetec.event.message.TabEvent;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.events.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import me.zalverel.bean.MessageFragmentEvent;
import me.zalverel.bean.req.CurrentFragmentEvent;
import me.zalverel.module.guess.electronic.detail.ElectronicMatchDetailNewEditionActivity;
import me.zalverel.module.guess.main.main_item.RankingActivity;
import me.zalverel.module.user.loginRegister.pwdLogin.PwdLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<Integer> tabs = new ArrayList<>();

    @Subscribe
    public void onTabEvent(TabEvent event) {
        tabs.add(event.getIndex());
    }

    private final List<Integer> logins = new ArrayList<>();

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        logins.add(event.getStatus());
    }

    @Test
    public void theOlderModulesAgreementLinkAndLoginReachTheMainApp() throws Exception {
        TestBackend.reset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        EventBus.getDefault().register(this);
        try {
            PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
            login.findViewById(R.id.llAgreement).performClick();
            Intent page = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(X5PopActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("json").contains("/license"));
            ((EditText) login.findViewById(R.id.etPhone)).setText("13800000001");
            ((EditText) login.findViewById(R.id.etPwd)).setText("abc123");
            login.findViewById(R.id.tvLogin).performClick();
            TestBackend.idleUntil(() -> !logins.isEmpty());
            assertEquals(List.of(1), logins);
        } finally {
            EventBus.getDefault().unregister(this);
            main.destroy();
        }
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

    @Test
    public void theOlderModulesMatchAndRankingRequestsOpenThoseScreens() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            EventBus.getDefault().post(new MessageFragmentEvent(7, new JSONObject().put("leagueName", "英超")
                    .put("homeName", "阿森纳").put("awayName", "切尔西").put("competitionId", "e101")));
            Intent match = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(ElectronicMatchDetailNewEditionActivity.class.getName(), match.getComponent().getClassName());
            assertEquals("切尔西", match.getStringExtra("awayName"));
            assertEquals("e101", match.getStringExtra("competitionId"));
            EventBus.getDefault().post(new MessageFragmentEvent(74));
            assertEquals(RankingActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            main.destroy();
        }
    }
}
