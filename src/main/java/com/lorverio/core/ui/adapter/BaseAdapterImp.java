/*
 * Base for ListView adapters over a list that must not be null at construction. update changes
 * that list in place and notifies, and item ids are positions.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseAdapterImp<T> extends BaseAdapter {
    protected List<T> mAdapterData;
    protected Context mContext;

    public BaseAdapterImp(Context context, List<T> datas) {
        if (datas == null) {
            throw new IllegalArgumentException();
        }
        this.mAdapterData = datas;
        mContext = context;
    }

    public List<T> getmAdapterData() {
        return mAdapterData;
    }

    public void setmAdapterData(List<T> datas) {
        this.mAdapterData = datas;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * clear true replaces the contents and false appends: with [a, b], update([c], false) gives
     * [a, b, c] and update([c], true) gives [c]. The list object the adapter was given is
     * modified.
     */
    public void update(List<T> datas, boolean clear) {
        if (this.mAdapterData != null) {
            if (clear) {
                this.mAdapterData.clear();
            }
            this.mAdapterData.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mAdapterData.size();
    }

    @Override
    public Object getItem(int position) {
        return mAdapterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
