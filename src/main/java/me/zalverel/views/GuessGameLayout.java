/*
 * Vertical layout inflated from guess_game with a ViewPager, a DotView that follows the selected
 * page, and two "more" views. Page changes only move the dot. Both clicks go through onClick,
 * which logs an event and checks login. It then opens either X5CommonActivity with a filled-in URL
 * template or GameActivity.
 */
package me.zalverel.views;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tornetec.events.R;
import com.jpush.EventUtil;

import java.util.ArrayList;
import java.util.List;

import me.zalverel.module.guess.game.GameActivity;
import me.zalverel.module.x5.X5CommonActivity;
import me.zalverel.utils.LoginChecker;
import me.zalverel.utils.PreferenceHelper;

public class GuessGameLayout extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private DotView dotView;
    private List<Fragment> fragments = new ArrayList<>();
    private String gameUrl;

    public GuessGameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.guess_game, this, true);
        initViews();
    }

    public GuessGameLayout(Context context) {
        this(context, null);
    }

    public GuessGameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vpGame);
        // The dot index mirrors the pager position through onPageSelected.
        viewPager.addOnPageChangeListener(this);
        dotView = (DotView) findViewById(R.id.dotView);
        findViewById(R.id.imgMore).setOnClickListener(this);
        findViewById(R.id.tvMore).setOnClickListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        dotView.setCheckDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * imgMore and tvMore share this handler and behave the same. The event is logged before the
     * login check, so it is recorded even when checkLogin returns false and nothing opens.
     */
    @Override
    public void onClick(View v) {
        EventUtil.onEvent(getContext(), "casino_arena");
        if (LoginChecker.checkLogin(getContext())) {
            // TextUtils.isEmpty treats null and "" alike, and either one falls back to
            // GameActivity.
            if (!TextUtils.isEmpty(gameUrl)) {
                PreferenceHelper helper = PreferenceHelper.getInstance();
                String uid = (String) helper.get("uid", "");
                // Missing preference values default to an empty string, so a placeholder is then
                // replaced with nothing.
                String token = (String) helper.get("token", "");
                Intent intent = new Intent(getContext(), X5CommonActivity.class);
                // All spaces are stripped first, so placeholders written with inner spaces still
                // match. For example, "page?u={ uid }" becomes "page?u={uid}" and then, with uid
                // 42, "page?u=42".
                String newUrl = gameUrl.replaceAll(" ", "");
                if (newUrl.contains("{uid}")) {
                    newUrl = newUrl.replace("{uid}", uid);
                }
                if (newUrl.contains("{token}")) {
                    newUrl = newUrl.replace("{token}", token);
                }
                if (newUrl.contains("{nonceStr}")) {
                    // nonceStr is replaced with the current time in milliseconds at the moment of
                    // the click.
                    newUrl = newUrl.replace("{nonceStr}", System.currentTimeMillis() + "");
                }
                intent.putExtra("url", newUrl);
                getContext().startActivity(intent);
            } else {
                getContext().startActivity(new Intent(getContext(), GameActivity.class));
            }

        }

    }
}
