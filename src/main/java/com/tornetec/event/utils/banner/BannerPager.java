/*
 * Wraps the library banner pager with chainable setters under the names screens call. setConfig
 * and setData feed options and pages to the parent, and start and stop map to its auto-turning. An
 * item click from the parent is turned into a two-argument callback that also carries the
 * ViewPager's current item.
 */
package com.tornetec.event.utils.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.joker.pager.holder.ViewHolder;
import com.joker.pager.holder.ViewHolderCreator;

import java.util.List;

/**
 * 广告轮播: the joker pager under the names the screens call it by.
 */
public class BannerPager<T> extends com.joker.pager.BannerPager<T> {

    public interface OnItemClickListener {
        void onItemClick(int location, int position);
    }

    /**
     * At most one click listener; setting another replaces it, and null stops click reports.
     */
    private OnItemClickListener listener;

    public BannerPager(Context context) {
        super(context);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Options should be set before setPages so the pager is built with them; the return value lets
     * setConfig(...).setData(...) be chained.
     */
    public BannerPager<T> setConfig(BannerConfig config) {
        setPagerOptions(config);
        return this;
    }

    public BannerPager<T> setBannerConfig(BannerConfig config) {
        return setConfig(config);
    }

    public BannerPager<T> setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BannerPager<T> setOnBannerClickListener(OnItemClickListener listener) {
        return setOnItemClickListener(listener);
    }

    @Override
    public BannerPager<T> setPages(List<T> data, ViewHolderCreator<? extends ViewHolder<T>> creator) {
        super.setPages(data, creator);
        return this;
    }

    public BannerPager<T> setData(List<T> data, ViewHolderCreator<? extends ViewHolder<T>> creator) {
        return setPages(data, creator);
    }

    /**
     * Despite the name, this adds a listener: calling it twice leaves both registered, and none
     * are removed here.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        getViewPager().addOnPageChangeListener(l);
    }

    /**
     * start and stop are only other names for the parent's startTurning and stopTurning.
     */
    public void start() {
        startTurning();
    }

    public void stop() {
        stopTurning();
    }

    @Override
    protected void onItemClick(int position) {
        // location is the ViewPager's current item index and position is what the parent passes
        // in; in a looping banner the two can differ.
        if (listener != null) listener.onItemClick(getViewPager().getCurrentItem(), position);
    }
}
