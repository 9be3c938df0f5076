/*
 * Shows a user's guesses on three tabs (pre-match, rolling and parlay) and lets the pre-match tab
 * enter a share mode, in which picked guesses are counted and shared together as one link. Share
 * state is the static shareCount and inEditMode plus the sharedIds list: guessListEvent adds or
 * removes ids, and refreshEvent clears everything for each MyGuessEvent it receives. Sharing runs
 * ShareListTask in the background to get a URL for the selected ids, then opens a SharePopup whose
 * error, cancel and complete callbacks leave share mode by clicking the cancel button. onDestroy
 * resets the static fields.
 */
package me.zalverel.module.user.myguess;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.ShareContent;
import com.share.ShareListener;
import com.share.SharePopup;
import com.flyco.tablayout.SlidingTabLayout;
import com.tornetec.events.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zalverel.adapter.TabPagerAdapter;
import me.zalverel.api.ShareApi;
import me.zalverel.net.BaseAsyncTask;
import me.zalverel.net.ShareCountTask;
import me.zalverel.bean.event.MyGuessEvent;
import me.zalverel.bean.event.ShareCountEvent;
import me.zalverel.bean.req.ShareReq;
import me.zalverel.util.DialogUtils;
import me.zalverel.util.StatusBarUtil;
import me.zalverel.hci.HciActivity;
import me.zalverel.hci.HciApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyGuessMainActivity extends HciActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView submitButton;
    private LinearLayout shareCountLayout; // 分享 按钮
    private TextView shareCountView; // 分享数
    // 分享动画
    private Animation slideDownAnim;
    private Animation slideUpAnim;
    // 右边编辑 按钮
    private View rightMenuView;
    private View shareHintView; // 没有分享次数提示
    private boolean hintShowing = false; // 是否正在显示 分享提示
    /**
     * Static, so other classes can check whether share selection is active; onDestroy resets it.
     */
    public static boolean inEditMode = false; // 是否正在编辑
    /**
     * Counter shown in shareCountView. The click handler checks the displayed text, not this
     * field.
     */
    public static int shareCount = 0;  // 分享次数

    /**
     * Ids of the selected guesses that ShareListTask sends; guessListEvent keeps them in step with
     * shareCount.
     */
    private List<Integer> sharedIds = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private SharePopup shareDialog;

    private String orderTitle;
    private String orderContent;
    private int startIndex = 0;
    private ShareContent shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guess_main);
        StatusBarUtil.setStatusBarColor(this, R.color.color_title);
        initViews();
        loadAnimations();
    }

    private void initViews() {
        // Tab to open on. An index at or past the tab count is ignored, and the pager stays on tab
        // 0.
        startIndex = getIntent().getIntExtra("index", 0);
        tabLayout = (SlidingTabLayout) findViewById(R.id.stlMyGuess);
        viewPager = (ViewPager) findViewById(R.id.vpMyGuess);
        viewPager.addOnPageChangeListener(this);
        shareCountLayout = (LinearLayout) findViewById(R.id.ll_shareCount);
        shareCountLayout.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.viewRightSubmit);
        submitButton.setText(R.string.cancel);
        submitButton.setOnClickListener(this);
        rightMenuView = findViewById(R.id.viewRightMenu);
        rightMenuView.setOnClickListener(this);
        submitButton.setVisibility(View.GONE);

        fragments.add(new PreMatchGuessFragment());
        fragments.add(new RollingGuessFragment());
        fragments.add(new ParlayGuessFragment());
        // The array is sized from the fragment list but filled at fixed indexes, so a new page
        // also needs a title here.
        String[] tabTitles = new String[fragments.size()];
        tabTitles[0] = "赛前";
        tabTitles[1] = "滚盘";
        tabTitles[2] = "串关";

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, tabTitles);

        // Tabs other than 0 start with both the edit menu and the cancel button hidden; only tab 0
        // offers share mode.
        if (startIndex < fragments.size()) {
            if (startIndex != 0) {
                rightMenuView.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
            }
            viewPager.setCurrentItem(startIndex);
        }

        shareHintView = findViewById(R.id.ll_shareHint);
        shareCountView = (TextView) findViewById(R.id.tv_shareCount);
        ImageView shareIcon = (ImageView) findViewById(R.id.rightIconView);
        shareIcon.setImageResource(R.drawable.ico_share_067ee7);

        findViewById(R.id.back).setOnClickListener(this);
    }

    private void loadAnimations() {
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.guess_share_down_anim);
        // setFillAfter keeps the last animation frame once it ends, so the counter stays where the
        // slide left it.
        slideDownAnim.setFillAfter(true);
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.guess_share_up_anim);
        slideUpAnim.setFillAfter(true);
    }

    private void postGuessEvent() {
        EventBus.getDefault().post(new MyGuessEvent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: // 点击左上角返回
                finish();
                break;
            case R.id.ll_shareCount: // 分享次数按钮 点击事件

                String shareCntString = shareCountView.getText().toString();
                // The check uses the displayed text rather than shareCount; "0" means nothing is
                // selected.
                if (shareCntString.equals("0")) {
                    // 不能分享, 显示分享无效提示
                    if (!hintShowing) {
                        hintShowing = true;
                        shareHintView.setVisibility(View.VISIBLE);
                        shareHintView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shareHintView.setVisibility(View.GONE);
                                hintShowing = false;
                            }
                        }, 1000L);
                    }
                } else {
                    // 请求可分享列表
                    orderTitle = HciApplication.getInstance().getString(R.string.orderListTitle, shareCntString + "");
                    orderContent = HciApplication.getInstance().getString(R.string.orderListContent);

                    // shareContent must exist before the task runs, because onPostExecute sets its
                    // URL.
                    shareContent = ShareContent.create(orderTitle, orderContent, "", "");
                    new ShareListTask().execute();
                }
                break;
            case R.id.viewRightMenu: // 进入编辑状态
                // Entering share mode slides the counter up, swaps the menu for the cancel button,
                // and posts MyGuessEvent so the count and selection start from zero.
                inEditMode = true;
                shareCountLayout.setVisibility(View.VISIBLE);
                shareCountLayout.startAnimation(slideUpAnim);
                rightMenuView.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new MyGuessEvent());
                break;
            case R.id.viewRightSubmit: // 取消按钮
                // Cancelling slides the counter down and posts MyGuessEvent, which clears the
                // selection; the share popup's callbacks reuse this path through performClick.
                inEditMode = false;
                shareCountLayout.setVisibility(View.VISIBLE);
                shareCountLayout.startAnimation(slideDownAnim);
                rightMenuView.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);
                postGuessEvent();
                break;
        }
    }

    /**
     * 点击取消按钮发送事件，重置分享
     */
    @Subscribe
    public void refreshEvent(MyGuessEvent event) {
        // Runs for every MyGuessEvent, including those this activity posts, so the selection is
        // cleared on edit start, on cancel and on each page change.
        sharedIds.clear();
        shareCount = 0;
        shareCountView.setText("" + shareCount);
        shareCountLayout.setBackgroundResource(R.color.color_cccccc);
    }

    /**
     * 计算分享次数，更改文本显示
     */
    @Subscribe
    public void guessListEvent(ShareCountEvent event) {
        // true adds a selection and false removes one. For example, from a count of 2, an add
        // makes 3 and appends the id, while a removal makes 1 and drops entries equal to the id.
        if (event.getCount()) { // 增加分享次数
            shareCountView.setText("" + (++shareCount));
            sharedIds.add(event.getId());
        } else {
            shareCountView.setText("" + (--shareCount));
            // 遍历，找到对应id，并移除
            for (int i = 0; i < sharedIds.size(); i++) {
                if (sharedIds.get(i).equals(event.getId())) {
                    sharedIds.remove(i);
                }
            }
        }
        // Grey when the count is zero, red otherwise, matching the "0" check in onClick.
        if (shareCount == 0) {
            shareCountLayout.setBackgroundResource(R.color.color_cccccc);
        } else {
            shareCountLayout.setBackgroundResource(R.color.red_e8272c);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page change clears the selection before the tab-specific handling.
        postGuessEvent();
        switch (position) {
            case 1: // 滚盘
                // If share mode was on, the counter slides down before the mode is switched off;
                // tabs 1 and 2 also hide both header controls.
                if (MyGuessMainActivity.inEditMode) {
                    shareCountLayout.setVisibility(View.VISIBLE);
                    shareCountLayout.startAnimation(slideDownAnim);
                }
                MyGuessMainActivity.inEditMode = false;
                rightMenuView.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                postGuessEvent();
                break;
            case 2: // 串关
                if (MyGuessMainActivity.inEditMode) {
                    shareCountLayout.setVisibility(View.VISIBLE);
                    shareCountLayout.startAnimation(slideDownAnim);
                }
                MyGuessMainActivity.inEditMode = false;
                rightMenuView.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                postGuessEvent();
                break;
            case 0: // 赛前: the edit controls come back
                // Only the menu comes back; the cancel button stays hidden and inEditMode stays
                // false until the menu is tapped.
                rightMenuView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 分享列表
     */
    class ShareListTask extends BaseAsyncTask {

        ShareListTask() {
            super(MyGuessMainActivity.this, R.string.share_init, true, false);
        }

        @Override
        protected HashMap<String, Object> doInBackground(Void... params) {
            return loadShareList(params);
        }

        protected HashMap<String, Object> loadShareList(Void... params) {
            // The request sends "Match" along with the live sharedIds list as it stands when the
            // background work runs.
            return ShareApi.getInstance().list(new ShareReq("Match", sharedIds));
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> result) {
            super.onPostExecute(result);
            // A null result is treated as a network error. Otherwise "status" decides between
            // showing the server's msg and opening the share popup.
            if (result == null) {
                DialogUtils.createDialog(MyGuessMainActivity.this, Gravity.CENTER,
                        -1, HciApplication.getInstance().getString(R.string.networkErrorPrompt)).show();
            } else {
                if (!(boolean) result.get("status")) {
                    DialogUtils.createDialog(MyGuessMainActivity.this, Gravity.CENTER,
                            -1, (String) result.get("msg")).show();
                } else {
                    // The URL is read from data's "Url" key; shareContent already holds the title
                    // and content set in onClick.
                    HashMap hashMap = (HashMap) result.get("data");
                    shareContent.setUrl((String) hashMap.get("Url"));
                    showShareDialog();
                }
            }
        }
    }

    private void showShareDialog() {
        // Apart from shareStarted and sharePrepare, every callback of the popup leaves share mode
        // by clicking the cancel button, which resets the selection.
        shareDialog = new SharePopup(this, 3, new ShareListener(shareContent) {
            @Override
            public void shareStarted() {
            }

            @Override
            public void sharePrepare(int drawable) {
            }

            @Override
            public void onError(int error_code, String error_msg) {
                // 点击取消，也表示退出编辑状态
                submitButton.performClick();
            }

            @Override
            public void onComplete(Object platform) {
                // Only a completed share runs ShareCountTask before leaving share mode.
                new ShareCountTask(2).execute();
                // 模拟点击取消，退出编辑状态
                submitButton.performClick();
            }

            @Override
            public void onCancel() {
                // 点击取消，也表示退出编辑状态
                submitButton.performClick();
            }
        });
        // shareCountView only anchors the popup to this window; the popup itself appears at the
        // bottom centre.
        shareDialog.showAtLocation(shareCountView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static fields outlive the activity, so they are reset here, and the next instance starts
        // with no selection and edit mode off.
        shareCount = 0;
        inEditMode = false;
        sharedIds.clear();
    }
}
