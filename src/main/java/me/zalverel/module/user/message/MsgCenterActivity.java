/*
 * Message center with two pages, notices and announcements, linked to a MsgNavView that follows
 * the pager position and shows unread counts. Edit state lives in the public static isEditing flag
 * and the selectedIds list, so code outside this class can read and change them. The tvDel button
 * toggles edit mode, or sends a delete request when ids are selected. Unread counts arrive through
 * EventBus, which delivers the response this activity posts as well as any MsgCenterResp other
 * code posts while the activity is registered (from onCreate until onDestroy).
 */
package me.zalverel.module.user.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetec.events.R;

import java.util.ArrayList;
import java.util.List;

import me.zalverel.adapter.TabPagerAdapter;
import me.zalverel.net.RequestManager;
import me.zalverel.net.ResponseCallback;
import me.zalverel.bean.req.MsgUpdateStatusParams;
import me.zalverel.bean.req.UserReq;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.MsgCenterResp;
import me.zalverel.bean.resp.MsgListParams;
import me.zalverel.bean.resp.UpdateStatusResp;
import me.zalverel.util.ApiUrls;
import me.zalverel.util.StatusBarUtil;
import me.zalverel.util.ToastUtil;
import me.zalverel.views.MsgNavView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息中心
 */
public class MsgCenterActivity extends AppCompatActivity implements View.OnClickListener,
        MsgNavView.NavItemListener{

    private MsgNavView navView;
    private TextView deleteButton;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Ids picked for deletion. The list is static, so it outlives this activity, and this class
     * clears it only after a successful delete.
     */
    public static List<String> selectedIds = new ArrayList<>();
    private NoticeListFragment firstFragment;
    private AnnounceListFragment secondFragment;
    /**
     * Static edit flag; onDestroy resets it so that a new instance starts out of edit mode.
     */
    public static boolean isEditing = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        // A static field outlives the activity, so it is reset here, or edit mode would carry over
        // to the next instance.
        isEditing = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        StatusBarUtil.initStatusBar(this);
        EventBus.getDefault().register(this);

        initViews();
        setupFragments();
        // Unread counts are fetched once on creation. Only a response with non-null data is passed
        // to the default EventBus, and msgCenterEvent (registered above) takes that same type to
        // update the nav badges.
        requestMsgList();
    }

    private void setupFragments() {
        firstFragment = new NoticeListFragment();
        fragments.add(firstFragment);
        secondFragment = new AnnounceListFragment();
        fragments.add(secondFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(adapter);
    }

    private void requestMsgList() {
        // Only the unread counts of the response are used, in msgCenterEvent.
        MsgListParams params = new MsgListParams(new UserReq(), "1");
        RequestManager.getInstance().request(this, ApiUrls.MSG_LIST_URL,
                params,
                MsgCenterResp.class, new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResp result) {
                        MsgCenterResp resp = (MsgCenterResp) result;
                        if (resp != null && resp.getData() != null) {
                            EventBus.getDefault().post(resp);
                        }
                    }

                    // Failures are ignored, and the badges keep whatever they last showed.
                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        navView = (MsgNavView) findViewById(R.id.navMsg);
        // The cast picks the setOnClickListener variant that accepts a NavItemListener, so nav
        // taps reach onNavSelected.
        navView.setOnClickListener((MsgNavView.NavItemListener) this);
        deleteButton = (TextView) findViewById(R.id.tvDel);
        deleteButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.vpMsg);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                navView.setCheckItem(position);
                // Page 1 hides the edit/delete button. Changing pages does not change isEditing.
                if (position == 1) {
                    deleteButton.setVisibility(View.GONE);
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvDel:
                // Three cases: if not editing, enter edit mode; if editing with nothing selected,
                // leave it; if editing with a selection, send the delete, and leave edit mode only
                // after the server confirms it.
                if (isEditing) {
                    // 点击删除按钮，将发送删除消息列表
                    if (selectedIds.size() == 0) {
                        deleteButton.setText(R.string.edit);
                        isEditing = false;
                    } else {
                        deleteSelected();
                    }
                } else {
                    isEditing = true;
                    deleteButton.setText(R.string.del);
                }
                // Only the notice fragment is toggled, and this runs on every tvDel click,
                // including the one that sends a delete request.
                firstFragment.toggleEditMode();
                break;

        }
    }

    @Override
    public void onNavSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Subscribe
    public void msgCenterEvent(MsgCenterResp resp) {
        // A response without data is skipped, so the badges are not reset by an empty reply.
        if (resp != null && resp.getData() != null) {
            MsgCenterResp.DataBean data = resp.getData();
            navView.setUnreadCount(data.getNotice_unread(), data.getAnnounce_unread());
        }
    }

    /**
     * 删除所选消息
     */
    private void deleteSelected() {
        MsgUpdateStatusParams params = new MsgUpdateStatusParams(new UserReq(), selectedIds);
        // The request carries the whole static selection, with its action set to "1".
        params.setAction("1");
        RequestManager.getInstance().request(this, ApiUrls.MSG_UPDATE_STATUS_URL, params, UpdateStatusResp.class, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResp result) {
                UpdateStatusResp resp = (UpdateStatusResp) result;
                // Only status "200" counts as success; on any other status the server message is
                // shown and the selection and edit mode stay as they were.
                if ("200".equals(resp.getStatus())) {
                    selectedIds.clear();
                    isEditing = false;
                    deleteButton.setText(R.string.edit);
                    // 重新刷新界面
                    firstFragment.adapter.refresh();
                } else {
                    ToastUtil.show(MsgCenterActivity.this, resp.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            // A failed request leaves the selection and edit mode unchanged.
            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
