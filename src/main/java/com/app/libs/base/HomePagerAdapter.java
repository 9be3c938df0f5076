/*
 * Feeds a ViewPager from a list of fragments and an optional list of titles. setData swaps both
 * lists and notifies the pager, which then calls getItemId and getItemPosition to decide which
 * pages to keep, move or drop. Both lists are held by reference, not copied.
 */
package com.app.libs.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments with tab titles (titles may be null).
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    protected List<Fragment> fragments = new ArrayList<>();
    protected List<String> titles;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // A null list keeps the empty default, so getCount returns 0 instead of failing.
        if (fragments != null) this.fragments = fragments;
        this.titles = titles;
    }

    /** Replaces the pages and redraws. */
    public void setData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** Ids follow the fragment, so a replaced page is not taken back from the manager. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragment equality is identity, so a page still in the new list reports its new index,
        // and a page that left gets POSITION_NONE and is removed.
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With two titles and three pages, page 2 has no tab title.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
