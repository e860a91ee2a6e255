package com.lorverio.library.widget.recycler.adapter;

import android.view.View;

/**
 * Holds the row click callback shared by the recycler adapters and PullRecyclerView.
 */
public final class BaseQuickAdapter {

    private BaseQuickAdapter() {
    }

    public interface OnItemClickListener {
        /**
         * @param view     the clicked row's item view
         * @param position the row's adapter position
         */
        void onItemClick(View view, int position);
    }
}
