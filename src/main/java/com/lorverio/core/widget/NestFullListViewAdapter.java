/*
 * Holds the item list and row layout; NestFullListView reads the count and layout, then calls bind
 * for each position, which hands that item to onBind.
 */
package com.lorverio.core.widget;

import java.util.List;

/**
 * Data and row layout for a NestFullListView. Subclasses fill each row in onBind.
 */
public abstract class NestFullListViewAdapter<T> {

    private final int mItemLayoutId;
    private final List<T> mDatas;

    public NestFullListViewAdapter(int itemLayoutId, List<T> datas) {
        mItemLayoutId = itemLayoutId;
        mDatas = datas;
    }

    public abstract void onBind(int pos, T t, NestFullViewHolder holder);

    int getItemLayoutId() {
        return mItemLayoutId;
    }

    int getCount() {
        // A null list counts as empty, so no rows are built.
        return mDatas == null ? 0 : mDatas.size();
    }

    void bind(int pos, NestFullViewHolder holder) {
        onBind(pos, mDatas.get(pos), holder);
    }
}
