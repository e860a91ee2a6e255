/*
 * Shows a pull-to-refresh list of read notifications built from placeholder rows. onCreateView
 * inflates the feed layout, binds the recycler view, fills mList with the strings "0" to "19", and
 * then sets up the list. A tap on any row opens the notification detail screen. getData is called
 * at the end of setup but has an empty body, so the 20 local rows are all the list shows.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.ui.activity.NotifysDetailActivity;
import com.lorverio.core.ui.adapter.HasReadAdapter;
import com.lorverio.core.widget.FeedItemDecoration;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class HasReadFragment extends BaseFragment {

    @BindView(R.id.recyclerView_feed)
    PullRecyclerView mRecyclerView;
    private HasReadAdapter mAdapter;
    List<String> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.bind(this, view);
        // Refills the same field list on every view creation, so a second onCreateView on this
        // instance keeps the same 20 rows.
        mList.clear();
        for (int i = 0; i < 20; i++){
            mList.add(i+"");
        }
        initRecycleView();
        return view;
    }

    private void initRecycleView() {
        int padding = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        // Item spacing uses the feed padding on the left and right and 1.2 times that padding at
        // the bottom. For example, 10px padding gives a bottom gap of (int) 12.0 = 12px.
        mRecyclerView.setDivider(new FeedItemDecoration(padding, 0, padding, (int) (padding * 1.2f)));
        mRecyclerView.setPullToRefreshEnable(true);
        mRecyclerView.setLoadMoreEnable(true);
        // The adapter gets the mList instance itself, so the rows filled just before this call are
        // what it shows.
        mAdapter = new HasReadAdapter(getContext(),R.layout.item_notify_has_read, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnItemClickListener(mOnItemClickListener);
        // This call runs last, once the adapter and listeners are attached.
        getData();
    }

    BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The clicked position is ignored, so every row opens the same detail screen with no
            // extras.
            openActivity(NotifysDetailActivity.class);
        }
    };

    private void getData() {
    }

}
