/*
 * Shows a paged list of historical articles for one category, loaded from LorverioApi ten at a
 * time. onCreateView inflates and binds the list and sends message 1 to handler. onViewCreated
 * then reads the type, category and account ids from the arguments before initView sets up the
 * list and makes the first request, so every request carries those filters. Each response is
 * routed by the recycler view's current state: initial load, refresh or load-more. A tap on an
 * article records a statistic and opens it in a web view.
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
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.model.discover.DiscoverArticleList;
import com.lorverio.core.ui.adapter.DiscoverArticleListAdapter;
import com.lorverio.core.widget.FeedItemDecoration;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  历史分类文章
 */

public class HistoryClassifyFragment extends BaseFragment {

    @BindView(R.id.recyclerView_feed)
    PullRecyclerView mRecyclerView;
    private List<DiscoverArticleList.ListBean> mList= new ArrayList<>();
    private DiscoverArticleListAdapter mAdapter;

    private int mType;
    private int mClassifyId;
    private int mPublishId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.bind(this, view);
        // Message 1 is sent before onViewCreated has read the arguments or started any request.
        // Message 2 is sent later from the request callbacks.
        handler.sendEmptyMessage(1);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 for an absent key, so a missing filter is sent to the API as 0.
        mType = bundle.getInt(Constant.KEY_TYPE);
        mClassifyId = bundle.getInt("key");
        mPublishId = bundle.getInt("account_id");
        initView();
    }

    private void initView() {
        int padding = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        mRecyclerView.setDivider(new FeedItemDecoration(padding, 0, padding, (int) (padding * 1.2f)));
        // Pull-to-refresh is switched off, so onRefresh below runs only if the view triggers it
        // some other way. Load-more stays on.
        mRecyclerView.setPullToRefreshEnable(false);
        mRecyclerView.setLoadMoreEnable(true);
        mAdapter = new DiscoverArticleListAdapter(getContext(), R.layout.item_discover_article,mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnRefreshAndLoadListener(mListener);
        mRecyclerView.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first request uses offset 0 while the view is still in its initial state.
        getData(false);
    }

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

    BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The item comes from the adapter, not mList, because mList is replaced by the first
            // response list.
            DiscoverArticleList.ListBean listBean = mAdapter.getItem(position);

            //添加流量记录
            LorverioApi.getInstance().getDisArticleStatistic(Integer.parseInt(listBean.getArticle_id()),
                    new LorverioCallback() {
                        @Override
                        public void onSuccess(Object result, String message) {

                        }

                        @Override
                        public void onError(int code, String message) {

                        }
                    });

            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_TITLE, listBean.getTitle());
            bundle.putString(Constant.KEY_URL, listBean.getArticle_url());
            openActivity(BaseWebViewActivity.class, bundle);
        }
    };

    private void getData(final boolean isLoadMore) {
        int start = 0;
        if (isLoadMore) {
            // The offset is the number of rows already loaded. For example, with 25 rows the next
            // request asks for 10 rows starting at 25.
            start = mAdapter.getDataSize();
        }
        LorverioApi.getInstance().getDisHisArticleList(start, 10, mType, mClassifyId, mPublishId, new LorverioCallback<DiscoverArticleList>() {
            @Override
            public void onSuccess(DiscoverArticleList discoverArticleList, String message) {
                // state 0: initial load, 1: refreshing, 2: loading more
                if (mRecyclerView.getCurrentState() == 0) {
                    // On the first load, the response list becomes mList itself. A null or empty
                    // list shows the empty view instead of being passed to the adapter.
                    mList = discoverArticleList.getList();
                    if (mList == null || mList.size() == 0) {
                        mRecyclerView.setEmptyView();
                    } else {
                        mAdapter.replaceAll(mList);
                    }
                } else {
                    if (mRecyclerView.getCurrentState() == 1) {
                        mAdapter.replaceAll(discoverArticleList.getList());
                    } else if (mRecyclerView.getCurrentState() == 2) {
                        // A page is added only while fewer than item_count rows are loaded.
                        if (mAdapter.getDataSize() < discoverArticleList.getPg().getItem_count()) {
                            mAdapter.addAll(discoverArticleList.getList());
                        }
                    }
                    // Only the refresh and load-more paths call onRefreshCompleted. The
                    // initial-load branch skips it.
                    mRecyclerView.onRefreshCompleted();
                }
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(int code, String message) {
                // A failed request always ends the pending refresh or load-more. The error view
                // replaces the list only when no rows were loaded yet, so a failed page keeps the
                // existing rows.
                mRecyclerView.onRefreshCompleted();
                if (mAdapter.getDataSize() == 0) {
                    handler.sendEmptyMessage(2);
                    mRecyclerView.setErrorView();
                }
            }
        });
    }
}
