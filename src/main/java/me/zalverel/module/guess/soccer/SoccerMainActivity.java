/*
 * Hosts a single SoccerFragment in main_container and passes it the "index", "sportFid" and
 * "title" extras from the launching intent. onCreate registers with EventBus, which onDestroy
 * undoes, and shows the fragment through showFragment, which replaces the container contents and
 * adds a back stack entry. A MessageSoccerFragmentEvent whose event value is 1 shows the same
 * fragment again. The back key pops the back stack and finishes the activity when SoccerFragment
 * is in the container.
 */
package me.zalverel.module.guess.soccer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.tornetec.events.R;

import me.zalverel.bean.event.MessageSoccerFragmentEvent;
import me.zalverel.utils.PreferenceHelper;
import me.zalverel.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 足球竞猜页面
 */
public class SoccerMainActivity extends AppCompatActivity {
    /**
     * 偏好帮助类
     */
    private static PreferenceHelper prefs;

    private int index;

    /**
     * 足球主界面
     */
    private SoccerFragment soccerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soccer_main);
        EventBus.getDefault().register(this);
        // Defaults to 0 when the intent carries no "index" extra.
        index = getIntent().getIntExtra("index", 0);
        prefs = PreferenceHelper.getInstance();
        StatusBarUtil.setStatusBarColor(this, R.color.white);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);

        if (soccerFragment == null) {
            // Missing "sportFid" or "title" extras are stored in the arguments as null.
            soccerFragment = new SoccerFragment();
            Bundle args = new Bundle();
            args.putInt("index", index);
            args.putString("sportFid", getIntent().getStringExtra("sportFid"));
            args.putString("title", getIntent().getStringExtra("title"));
            soccerFragment.setArguments(args);
        }
        showFragment(fragmentTransaction, soccerFragment);
    }

    //监听返回键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On back key down with a non-empty stack, the stack is popped. popBackStack is
        // asynchronous, so the following lookup still sees the container as it was before the pop.
        // If that is SoccerFragment, the activity finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                if (getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SoccerFragment) {
                    finish();
                }
            }
            // Consuming the back key-up event keeps the default back handling, which runs on key
            // up, from also acting.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
        }
        // Other keys, and back key-down events, continue to the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posts the event, and the
     * fragment transaction expects that to be the main thread.
     */
    @Subscribe
    public void onEventMainThread(MessageSoccerFragmentEvent event) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Only event value 1 has an effect; for any other value the transaction begun above is
        // never committed.
        if (event.event == 1) {
            showFragment(fragmentTransaction, soccerFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);

    }

    protected void showFragment(FragmentTransaction ft, Fragment fragment) {
        ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        ft.replace(R.id.main_container, fragment);
        // Each show adds a back stack entry, so after onCreate the count is 1; that is what lets
        // the back-key handler pop and finish.
        ft.addToBackStack(null);
        ft.commit();
    }

}
