/*
 * Shows a full-screen popup of navigation entries in a three-column grid, dropped below an anchor
 * view. show inflates the layout, binds the views and creates the PopupWindow. setItems uses the
 * recyclerView and popupWindow that show assigns, so show must be called first. Each call to show
 * builds a fresh layout and window, replacing the previous references. The title-bar close icon,
 * the separate close button and a grid item click each dismiss the popup.
 */
package com.tornetec.event.utils.dialog;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dalmenex.mvp.bean.NavigationBean;
import com.tornetec.event.R;
import com.tornetec.event.ui2.event.adapter.EventMoreAdapter;

import java.util.List;

public class MoreMenuPopup {
    Activity activity;
    private RelativeLayout appBar;
    private ImageView backButton;
    private ImageView rightButton;
    private ImageView closeButton;
    private TextView rightTextView;
    private TextView titleView;
    private RecyclerView recyclerView;

    EventMoreAdapter adapter;
    PopupWindow popupWindow;

    public MoreMenuPopup(Activity activity) {
        this.activity = activity;
    }

    private void bindViews(View rootView) {
        backButton = rootView.findViewById(R.id.ivBarBack);
        titleView = rootView.findViewById(R.id.tvTitle);
        rightTextView = rootView.findViewById(R.id.tvBtn);
        rightButton = rootView.findViewById(R.id.ivBtn);
        appBar = rootView.findViewById(R.id.appBar);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        closeButton = rootView.findViewById(R.id.ivClose);

        //设置标题栏中的内容。
        titleView.setText("赛事");
        titleView.setTextSize(22);
        backButton.setVisibility(View.GONE);

        rightButton.setImageResource(R.drawable.ic_login_close);
        // The null guard covers popupWindow, which show assigns only after these views are bound.
        rightButton.setOnClickListener(v -> {
            if (popupWindow != null)
                popupWindow.dismiss();
        });

        closeButton.setOnClickListener(v -> {
            if (popupWindow != null)
                popupWindow.dismiss();
        });

    }


    public void setItems(List<NavigationBean> items, String module) {
        // Each call builds a new adapter; module is passed through to EventMoreAdapter unchanged.
        adapter = new EventMoreAdapter(activity, items, R.layout.dialog_event_home_more_item, module);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
        // This listener only dismisses the popup; it does not use the position or extra it
        // receives.
        adapter.setOnItemClickListener((position, extra) -> {
            popupWindow.dismiss();
        });
    }

    public void show(View view) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_event_home_more, null, false);
        bindViews(rootView);

        popupWindow = new PopupWindow(rootView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);//第二个参数是菜单再宽度。第三个是是高度

        // The width is set to the screen width after construction, while the height stays
        // MATCH_PARENT.
        popupWindow.setWidth(ScreenUtils.getScreenWidth());
        // The background drawable, together with outside-touchable and focusable, lets a touch
        // outside the popup or the Back key dismiss it.
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // showAsDropDown places the popup's top edge just below the anchor view.
        popupWindow.showAsDropDown(view);

    }

}
