/*
 * Shows the advanced event navigation entries as a three-column grid in a screen that slides up
 * from the bottom. onInitView sends the request by key through SystemPresenter. onNavigationList
 * passes the matching rows to showNavigationItems, together with the title from the launch intent.
 * showNavigationItems builds the adapter, and a tap on any entry closes the screen.
 */
package com.tornetec.event.ui3;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalmenex.base.XApplication;
import com.dalmenex.mvp.bean.NavigationBean;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.presenter.SystemPresenter;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.ui2.event.adapter.EventMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventDialogMoreActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ImageView closeButton;
    EventMoreAdapter adapter;

    private String title;

    private void initViews() {
        initToolbar();
        recyclerView = findViewById(R.id.recyclerView);
        closeButton = findViewById(R.id.ivClose);
    }

    private SystemPresenter presenter;

    /**
     * Only responses for the advanced event key are shown; a null response or any other key is
     * ignored.
     */
    @Override
    public void onNavigationList(NavigationListBean bean) {
        if (bean == null) {
            return;
        }

        switch (bean.getKey()) {
            case "awt.nav.event.advanced":
                showNavigationItems(bean.getRows(), title);
                break;
        }
    }

    /**
     * 显示导航Item
     */
    public void showNavigationItems(List<NavigationBean> navigationList, String title) {
        // When APP_CHECK_CACHE is set, entries titled "常见问题" or "排行榜" are left out; otherwise
        // every row is shown.
        if (XApplication.APP_CHECK_CACHE) {
            List<NavigationBean> shownNavigationList = new ArrayList<>();
            for (NavigationBean bean : navigationList) {
                if (!bean.getTitle().equals("常见问题") && !bean.getTitle().equals("排行榜")) {
                    shownNavigationList.add(bean);
                }
            }
            adapter = new EventMoreAdapter(this, shownNavigationList, R.layout.dialog_event_home_more_item, title);
        } else {
            adapter = new EventMoreAdapter(this, navigationList, R.layout.dialog_event_home_more_item, title);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // A tap on any entry also closes this screen.
        adapter.setOnItemClickListener((section, position) -> finish());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_event_home_more;
    }

    @Override
    protected void onInitView() {
        presenter = new SystemPresenter(this, this);

        initViews();
        // The response handler passes this field to the adapter, so it is read before the request
        // below is sent.
        title = getIntent().getStringExtra("title");
        titleView.setText("赛事");
        titleView.setTextSize(22);
        rightView.setVisibility(View.GONE);
        closeIcon.setImageResource(R.drawable.ic_login_close);
        closeIcon.setOnClickListener(v -> finish());
        closeButton.setOnClickListener(v -> finish());

        presenter.getNavigation("awt.nav.event.advanced");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets the slide-in-from-bottom transition for this screen's opening.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-out transition is used when the screen closes.
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result for request code 1 is passed back as RESULT_OK and this screen closes with it;
        // other request codes are ignored here.
        if (1 == requestCode) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
