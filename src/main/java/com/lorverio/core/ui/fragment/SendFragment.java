/*
 * Lists notices published by the current account, with pull-to-refresh and load more. onCreateView
 * binds the views, sends handler message 1 and sets up the list, which loads the first page.
 * Refresh reloads from offset 0, and load more requests 40 items starting after those already
 * held. The callback replaces or appends feeds according to the list's state, then sends message
 * 2. Tapping a notice opens the teacher-send detail screen with the serialized feed.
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
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.FeedList;
import com.lorverio.core.ui.activity.NotifysTeacherSendDetailActivity;
import com.lorverio.core.ui.adapter.NotifysTeacherSendAdapter;
import com.lorverio.core.widget.FeedItemDecoration;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：    老师发布的通知
 */

public class SendFragment extends BaseFragment {



    @BindView(R.id.recyclerView_feed)
    PullRecyclerView mRecyclerView;

    private NotifysTeacherSendAdapter mAdapter;
    /**
     * Passed to the adapter at setup; a state-0 response rebinds the field to the server's list.
     */
    private List<Feed> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.bind(this, view);
        handler.sendEmptyMessage(1);

        // Runs after ButterKnife.bind, because initRecycleView uses mRecyclerView.
        initRecycleView();

        return view;
    }


    /**
     * 初始化列表
     */
    private void initRecycleView() {
        int nPadding = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        mRecyclerView.setDivider(new FeedItemDecoration(nPadding, 0, nPadding, (int) (nPadding * 1.2f)));
        // Both gestures are on: onRefresh reloads the first page and onLoadMore fetches the next
        // one.
        mRecyclerView.setPullToRefreshEnable(true);
        mRecyclerView.setLoadMoreEnable(true);
        mAdapter = new NotifysTeacherSendAdapter(getContext(), R.layout.item_notify, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnRefreshAndLoadListener(mListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnItemClickListener(mOnItemClickListener);
        getData(false);
    }


    /**
     * 列表的刷新与加载更多的监听事件
     */
    PullRecyclerView.OnRefreshAndLoadListener mListener = new PullRecyclerView.OnRefreshAndLoadListener() {
        @Override
        public void onRefresh() {
            getData(false);
        }

        @Override
        public void onLoadMore() {
            getData(true);
        }
    };

    //点击列表跳入详情页
    BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            // Every tap opens the teacher-send detail screen without a role check. The feed is
            // serialized under "feed_detail".
            bundle.putSerializable("feed_detail", mAdapter.getItem(position));
            openActivity(NotifysTeacherSendDetailActivity.class, bundle);
        }
    };

    /*
        获得发布的通知列表
    */
    public void getData(final boolean isLoadMore) {

        int offset = 0;
        if (isLoadMore) {
            // The offset equals the number of items held: after one full page of 40, the next
            // request starts at 40.
            offset = mAdapter.getDataSize();
        }

        // Requests 40 feeds of type "2", with the current account id passed as a string; the other
        // filters are empty.
        LorverioApi.getInstance().getFeedLists(offset, 40, String.valueOf(2), "", "", "", "", "", String.valueOf(UserManager.getInstance().getCurrentAccoutId()), "", "", new LorverioCallback<FeedList>() {
            @Override
            public void onSuccess(FeedList data, String message) {
                // State 0 replaces the list, or shows the empty view on a null or empty page, and
                // skips onRefreshCompleted.
                if (mRecyclerView.getCurrentState() == 0) {
                    mList = data.getFeeds();
                    if (mList != null && mList.size() != 0) {
                        mAdapter.replaceAll(mList);
                    } else {
                        mRecyclerView.setEmptyView();
                    }
                } else {
                    if (mRecyclerView.getCurrentState() == 1) {
                        mAdapter.replaceAll(data.getFeeds());
                    } else if (mRecyclerView.getCurrentState() == 2) {
                        // Every returned page is appended, including the final one.
                        if (data.getFeeds() != null) {
                            mAdapter.addAll(data.getFeeds());
                        }
                    }
                    mRecyclerView.onRefreshCompleted();
                }
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(int code, String message) {
                // The refresh state always ends. The error view and message 2 appear only when the
                // list is empty.
                mRecyclerView.onRefreshCompleted();
                if (mAdapter.getDataSize() == 0) {
                    handler.sendEmptyMessage(2);
                    mRecyclerView.setErrorView();
                }
            }
        });
    }
}
