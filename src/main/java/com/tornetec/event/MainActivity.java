package com.tornetec.event;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.libs.event.SchemeEvent;
import com.app.libs.event.WebPageEvent;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.tornetec.event.message.LoginEvent;
import com.tornetec.event.message.TabEvent;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Arrays;

import me.zalverel.bean.MessageFragmentEvent;
import me.zalverel.bean.req.CurrentFragmentEvent;
import me.zalverel.module.guess.electronic.detail.ElectronicMatchDetailNewEditionActivity;
import me.zalverel.module.guess.main.main_item.RankingActivity;

/**
 * The main screen that the splash opens. Holds the container of the bottom-bar tabs.
 */
@Route(path = "/main/Main")
public class MainActivity extends RxAppCompatActivity {
    /** The tabs an awtio:// link names; their SchemeEvent types are 1, 3, 5, 7. */
    private static final String[] LINKS = {"home", "event", "scheme", "personal"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered here and unregistered in onDestroy, so the subscriber methods below live
        // exactly as long as the activity.
        EventBus.getDefault().register(this);
        // Runs before the tab fragment is added, which is why a launch link goes through the pref
        // rather than the bus.
        onLink(getIntent(), false);
        // A restored activity gets its fragment back from the fragment manager; adding it again
        // would stack a second HomeTabsFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new HomeTabsFragment()).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the launch intent so that later getIntent calls see this link.
        setIntent(intent);
        onLink(intent, true);
    }

    /**
     * An awtio://home|event|scheme|personal link (key = the event category): at start the tabs read
     * it from the pref awtio.scheme; while running they take it as a SchemeEvent.
     */
    private void onLink(Intent intent, boolean running) {
        Uri link = intent.getData();
        int index = link == null || !"awtio".equals(link.getScheme()) ? -1 : Arrays.asList(LINKS).indexOf(link.getHost());
        if (index < 0) return;
        if (running) {
            // index * 2 + 1 turns the position into the event type, for example "scheme" at index
            // 2 gives 5; the key is null when the link has no key parameter.
            EventBus.getDefault().post(new SchemeEvent(index * 2 + 1, link.getQueryParameter("key")));
        } else if (index > 0) {
            // A launch link to "home" (index 0) stores nothing, so the pref keeps whatever it held
            // before.
            SharedPreferencesHelper.getInstance().putData("awtio.scheme", link.getHost());
        }
    }

    /** The older module's screens ask for a tab with CurrentFragmentEvent; the tab bar takes TabEvent. */
    @Subscribe
    public void onCurrentFragmentEvent(CurrentFragmentEvent event) {
        // The index passes through unchanged.
        EventBus.getDefault().post(new TabEvent(event.index));
    }

    /**
     * The older module's requests: 3 opens a page (its json), 23 a login that the screens reload for
     * (the event page reopens with the token),
     * 7 a match detail, 74 the rankings.
     */
    @Subscribe
    public void onMessageFragmentEvent(MessageFragmentEvent event) {
        // Codes other than 3, 23, 7 and 74 do nothing here.
        if (event.event == 3) {
            startActivity(new Intent(this, X5PopActivity.class).putExtra("json", event.data));
        } else if (event.event == 23) {
            // The two events are posted in this order. This activity's own onWebPageEvent also
            // receives the type-23 event and ignores it, since it acts only on type 3.
            EventBus.getDefault().post(new LoginEvent(1));
            EventBus.getDefault().post(new WebPageEvent(23, null));
        } else if (event.event == 7) {
            // The four match fields are copied from the event's object into extras under the same
            // names.
            startActivity(new Intent(this, ElectronicMatchDetailNewEditionActivity.class)
                    .putExtra("leagueName", event.object.optString("leagueName"))
                    .putExtra("homeName", event.object.optString("homeName"))
                    .putExtra("awayName", event.object.optString("awayName"))
                    .putExtra("competitionId", event.object.optString("competitionId")));
        } else if (event.event == 74) {
            startActivity(new Intent(this, RankingActivity.class));
        }
    }

    /** The main app's page requests (the me tab's policies): 3 opens the page its json describes. */
    @Subscribe
    public void onWebPageEvent(WebPageEvent event) {
        // Other types do nothing in this screen.
        if (event.type == 3) {
            startActivity(new Intent(this, X5PopActivity.class).putExtra("json", event.data));
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
