package com.lorverio.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical list that creates a view for every item, so it can sit inside another list or a
 * scroll view without scrolling itself. Rows are rebuilt from the adapter's data by setAdapter
 * and by updateUI, which callers invoke after changing that data.
 */
public class NestFullListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(NestFullListView parent, View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(NestFullListView parent, View view, int position);
    }

    private NestFullListViewAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public NestFullListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public NestFullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setAdapter(NestFullListViewAdapter adapter) {
        mAdapter = adapter;
        updateUI();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void updateUI() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View row = inflater.inflate(mAdapter.getItemLayoutId(), this, false);
            mAdapter.bind(position, new NestFullViewHolder(row));
            // The listeners are read when the row is touched, so ones set after updateUI apply too.
            row.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(NestFullListView.this, v, position);
                }
            });
            row.setOnLongClickListener(v -> {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(NestFullListView.this, v, position);
                    return true;
                }
                return false;
            });
            addView(row);
        }
    }
}
