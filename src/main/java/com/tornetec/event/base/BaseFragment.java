/*
 * Shared base for the app's fragments. Registration on EventBus follows the view rather than the
 * fragment: it happens in onCreateView and is undone in onDestroyView, so a fragment whose view is
 * torn down and rebuilt re-registers each time. initView and initData run on every view creation,
 * not once per fragment.
 */
package com.tornetec.event.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetec.event.R;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: inflates getLayoutId() into rootView, then calls initView() and
 * initData(); registers on EventBus the fragments that have @Subscribe methods.
 */
public abstract class BaseFragment extends RxFragment {
    protected View rootView;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The isRegistered check skips a second register call if the fragment is already
        // registered.
        if (BaseActivity.hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both hooks run before the view is returned, so they must find views through rootView,
        // because getView() is still null at this point.
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Binds the title bar of the fragment's layout; back closes the hosting screen. */
    protected void initToolbar() {
        View back = rootView.findViewById(R.id.ivBack);
        // Finishes the hosting activity rather than popping the fragment.
        if (back != null) back.setOnClickListener(v -> getActivity().finish());
    }

    protected void setTitle(String title) {
        TextView titleView = rootView.findViewById(R.id.tvTitle);
        if (titleView != null) titleView.setText(title);
    }

    /** Pads the title bar by the status bar height, as the layout draws behind it. */
    protected void initStatusBar() {
        View bar = rootView.findViewById(R.id.bar);
        // Looks up the platform's status bar height dimen by name; a result of 0 means it was not
        // found, and the padding is then left alone.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (bar != null && id > 0) {
            // Only the top padding is replaced; the other three sides keep their values.
            bar.setPadding(bar.getPaddingLeft(), getResources().getDimensionPixelSize(id),
                    bar.getPaddingRight(), bar.getPaddingBottom());
        }
    }

    public void openActivity(Class<?> cls) {
        // getContext() gives the host activity while the fragment is attached.
        startActivity(new Intent(getContext(), cls));
    }

    /** The String goes as extra "title". */
    public void openActivity(Class<?> cls, String title) {
        startActivity(new Intent(getContext(), cls).putExtra("title", title));
    }

    public void openActivity(Class<?> cls, int index) {
        startActivity(new Intent(getContext(), cls).putExtra("index", index));
    }

    /** Goes through the fragment, so its onActivityResult gets the reply. */
    public void openActivityForResult(Class<?> cls, String title, int requestCode) {
        startActivityForResult(new Intent(getContext(), cls).putExtra("title", title), requestCode);
    }
}
