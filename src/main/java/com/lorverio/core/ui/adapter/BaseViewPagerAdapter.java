/*
 * Shows each view of a list as one page, adding it to the pager when needed and removing it when
 * the pager drops it.
 */
package com.lorverio.core.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a fixed list of views, one page per view, in list order.
 */
public class BaseViewPagerAdapter extends PagerAdapter {
    /**
     * The list is held as given, not copied; a change to it needs notifyDataSetChanged to take
     * effect.
     */
    private final List<View> mViews;

    public BaseViewPagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent, so a page must be destroyed before its view is added
        // again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
