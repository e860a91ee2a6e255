package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that is attached to its ViewPager and TabLayout when created; tabs are then added
 * one by one with addFragment, each showing a new instance of the given fragment class.
 */
public class TabLayoutAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    private final List<String> mTitles = new ArrayList<>();
    private final List<Class<?>> mClasses = new ArrayList<>();
    private final List<Bundle> mArgs = new ArrayList<>();

    public TabLayoutAdapter(FragmentManager fm, TabLayout tabLayout, ViewPager viewPager) {
        super(fm);
        mContext = viewPager.getContext();
        viewPager.setAdapter(this);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Adds a tab at the end. args may be null; otherwise a copy is given to the fragment, so a
     * caller may reuse the same Bundle for the next tab.
     */
    public void addFragment(String title, Class<?> clazz, Bundle args) {
        mTitles.add(title);
        mClasses.add(clazz);
        mArgs.add(args == null ? null : new Bundle(args));
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(mContext, mClasses.get(position).getName(), mArgs.get(position));
    }

    @Override
    public int getCount() {
        return mClasses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
