/*
 * Supplies a fragment pager with three tabs whose titles are fixed strings. Each page is the
 * fragment at the same index in the given list. The page count comes from the title array, so the
 * list needs at least three fragments, and any extra fragments are never shown.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FeedDetailAdapter extends FragmentPagerAdapter {
    private String[] tabTitles = {"赞", "评论", "收藏"};
    private Context context;
    private List<Fragment> list_Fragment;


    public FeedDetailAdapter(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        this.context = context;
        this.list_Fragment = list;
    }
    @Override
    public Fragment getItem(int position) {
        return list_Fragment.get(position);
    }
    @Override
    public int getCount() {
        return tabTitles.length;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
