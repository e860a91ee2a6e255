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
import com.lorverio.core.ui.adapter.NoReadAdapter;
import com.lorverio.core.widget.FeedItemDecoration;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读
 */
public class NoReadFragment extends BaseFragment {

    @BindView(R.id.recyclerView_feed)
    com.lorverio.library.widget.recycler.PullRecyclerView mRecyclerView;

    private NoReadAdapter mAdapter;

    List<String> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.bind(this, view);
        // Refills "0" to "19", so a recreated view shows the same 20 rows.
        mList.clear();
        for (int i = 0; i < 20; i++) {
            mList.add(i + "");
        }
        initRecycleView();
        return view;
    }

    private void initRecycleView() {
        int space = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        // The fourth argument is 1.2 times feed_padding, truncated: 10 px gives 12, 9 px gives 10.
        // The second is always 0.
        mRecyclerView.setDivider(new FeedItemDecoration(space, 0, space, (int) (space * 1.2f)));
        mRecyclerView.setPullToRefreshEnable(true);
        mRecyclerView.setLoadMoreEnable(true);
        mAdapter = new NoReadAdapter(getContext(), R.layout.item_notify_no_read, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnItemClickListener(mOnItemClickListener);
        getData();
    }

    BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Every row opens the same activity, and the position is not passed on.
            openActivity(NotifysDetailActivity.class);
        }
    };

    private void getData() {

    }
}
