package com.lorverio.library.widget.recycler.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that shows all of its rows at once, for a RecyclerView that sits inside a scrolling parent
 * (a ScrollView, a list row). The RecyclerView is measured to the full height of its rows and never
 * scrolls vertically itself, so the parent does all the scrolling.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
