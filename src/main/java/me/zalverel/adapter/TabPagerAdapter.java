/*
 * Feeds a ViewPager a list of fragments and optional titles. The lists are held by reference, so
 * the caller's lists are read on every call; setData swaps both lists and asks the pager to
 * refresh.
 */
package me.zalverel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of fragments, with optional titles; the lists are read live. */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm) {
        // Starts empty with no titles, so it shows no pages until setData.
        this(fm, new java.util.ArrayList<Fragment>(), null);
    }

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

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

    @Override
    public CharSequence getPageTitle(int position) {
        // With null titles every page has no title; a titles list shorter than the fragments
        // throws for the missing positions.
        return titles == null ? null : titles.get(position);
    }
}
