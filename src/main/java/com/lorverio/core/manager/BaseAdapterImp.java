/*
 * Base for list-backed ListView adapters: it holds a required non-null data list and a context,
 * answers count, item and id from that list, and leaves building the row views to subclasses.
 */
package com.lorverio.core.manager;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseAdapterImp<T> extends BaseAdapter {

    protected List<T> mAdapterData;
    protected Context mContext;
    public BaseAdapterImp(Context context,List<T> adapterData) {
        if (adapterData == null) {
            throw new IllegalArgumentException();
        }
        this.mAdapterData = adapterData;
        this.mContext = context;
    }

    public List<T> getmAdapterData() {
        return mAdapterData;
    }

    public void setmAdapterData(List<T> mAdapterData) {
        this.mAdapterData = mAdapterData;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Edits the held list in place and then refreshes: with [a,b], update([c], false) gives
     * [a,b,c] and update([c], true) gives [c]; if the list was set to null through the setter,
     * nothing happens.
     */
    public void update(List<T> data,boolean reload){
        if(this.mAdapterData != null){
            if(reload)
                this.mAdapterData.clear();
            this.mAdapterData.addAll(data);
            notifyDataSetChanged();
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
