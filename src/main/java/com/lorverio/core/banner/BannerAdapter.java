/*
 * A PagerAdapter whose pages are plain views. instantiateItem asks the subclass for a view through
 * getView, adds it to the pager and returns the view itself as the page key. So isViewFromObject
 * is a reference check, and destroyItem only removes the view.
 */
package com.lorverio.core.banner;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BannerAdapter extends PagerAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View child = getView(LayoutInflater.from(container.getContext()), position);
        container.addView(child);
        return child;
    }

    public abstract View getView(LayoutInflater inflater, int position);

    /**
     * Returns the position unchanged; subclasses that repeat pages map the pager position back to
     * a data index here.
     */
    public int getPositionForIndicator(int position) {
        return position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
