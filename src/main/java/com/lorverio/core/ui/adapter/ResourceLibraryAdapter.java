/*
 * Serves fixed fragments and their tab titles to a pager by position.
 */
package com.lorverio.core.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the resource library's fragments; titles[i] is the tab title of fragments[i].
 */
public class ResourceLibraryAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    /**
     * Must have at least as many entries as the fragment list, or getPageTitle goes out of bounds.
     */
    private final String[] mTitles;

    public ResourceLibraryAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for this only when the manager holds no fragment for the
        // position; the list's own instance is returned.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, not the title array.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
