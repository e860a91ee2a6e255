package com.lorverio.library.widget.flowtags;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout. The list is kept, not copied: after changing it, call
 * notifyDataChanged and the layout rebuilds its tags.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * Creates the view of one tag. It is added to parent as it is, so its selected state is the
     * caller's to set.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * The id of the item at position.
     */
    public abstract int getItemId(int position);

    /**
     * Maps an item id back to an index, -1 when there is none; what the index counts is up to the
     * subclass.
     */
    public abstract int getItemIndexById(int id);

    interface OnDataChangedListener {
        void onChanged();
    }
}
