/*
 * Variant of HomePagerAdapter whose getItemPosition answers POSITION_NONE for every page, so each
 * notifyDataSetChanged, including the one in setData, makes the pager remove and re-add all pages.
 */
package com.app.libs.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager whose pages are rebuilt on each setData: every page is redrawn, not kept.
 */
public class NextPagerAdapter extends HomePagerAdapter {

    public NextPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
