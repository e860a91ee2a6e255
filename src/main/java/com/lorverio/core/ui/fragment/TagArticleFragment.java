/*
 * Shows a paged list of articles for one tag, whose id comes from the "key" argument. initListView
 * sets up the pull recycler with load-more on and pull-to-refresh off, then getData fetches pages
 * of 10. The offset is the number of items held when loading more, and 0 otherwise. The callback
 * chooses between replacing, appending or showing the empty view based on the recycler's current
 * state. Tapping an article sends a statistics request without waiting for it and opens the
 * article URL in the web view screen.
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

public class TagArticleFragment extends BaseFragment {
    @BindView(R.id.recyclerView_feed)
    PullRecyclerView mRecyclerView;

    private DiscoverArticleListAdapter mAdapter;
    private List<DiscoverArticleList.ListBean> mList = new ArrayList<>();

    /**
     * Tag id as text; getData parses it with Integer.parseInt on every request, so a non-numeric
     * value throws NumberFormatException.
     */
    private String mId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.bind(this, view);
        // Message 1 goes to handler as soon as the view is inflated, before any data request;
        // message 2 is sent later from the load callbacks.
        handler.sendEmptyMessage(1);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must be non-null and must carry a "key" string.
        mId = bundle.getString("key");
        initListView();
    }

    private void initListView() {

        int p = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        // Divider spacing is derived from feed_padding. With p = 20 px, the decoration gets 20, 0,
        // 20 and 24 (20 × 1.2 = 24.0, cast to int).
        mRecyclerView.setDivider(new FeedItemDecoration(p, 0, p, (int) (p * 1.2f)));
        mRecyclerView.setPullToRefreshEnable(false);
        mRecyclerView.setLoadMoreEnable(true);//设置刷新，加载状态
        mAdapter = new DiscoverArticleListAdapter(getContext(), R.layout.item_discover_article, mList);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnRefreshAndLoadListener(mListener);
        mRecyclerView.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        getData(false);
    }

    /**
     * onRefresh and onLoadMore differ only in the offset that getData computes.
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

    private void getData(boolean isLoadMore) {
        // Example: with 20 items held, a load-more requests offset 20 and count 10; every other
        // call requests offset 0.
        int offset = isLoadMore ? mAdapter.getDataSize() : 0;
        LorverioApi.getInstance().getDisTagArticleList(offset, 10, Integer.parseInt(mId), new LorverioCallback<DiscoverArticleList>() {
            @Override
            public void onSuccess(DiscoverArticleList result, String msg) {

                // In state 0, the result replaces mList and the adapter contents, or shows the
                // empty view when there are no items; onRefreshCompleted is not called on this
                // path.
                if (mRecyclerView.getCurrentState() == 0) {
                    mList = result.getList();
                    if (mList == null || mList.size() == 0) {
                        mRecyclerView.setEmptyView();
                    } else {
                        mAdapter.replaceAll(mList);

                    }

                } else {
                    // State 1 replaces the adapter contents and state 2 appends. Any other
                    // non-zero state changes nothing but still completes the refresh.
                    if (mRecyclerView.getCurrentState() == 1) {
                        mAdapter.replaceAll(result.getList());
                    } else if (mRecyclerView.getCurrentState() == 2) {
                        // A page is appended only while fewer than item_count items are held.
                        if (mAdapter.getDataSize() < result.getPg().getItem_count()) {//页面还有数据
                            mAdapter.addAll(result.getList());
                        }
                    }
                    mRecyclerView.onRefreshCompleted();
                }
                // Message 2 is sent after every successful response, whatever the state.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // onRefreshCompleted runs first. Message 2 and the error view follow only when
                // nothing is loaded, so a failed load-more keeps the existing items.
                mRecyclerView.onRefreshCompleted();
                if (mAdapter.getDataSize() == 0) {
                    handler.sendEmptyMessage(2);
                    mRecyclerView.setErrorView();
                }
            }
        });
    }

    BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            DiscoverArticleList.ListBean bean = mAdapter.getItem(position);
            // The statistics result is ignored, and the web view opens right away without waiting
            // for it. article_id must be numeric text for parseInt.
            LorverioApi.getInstance().getDisArticleStatistic(Integer.parseInt(bean.getArticle_id()), new LorverioCallback() {
                @Override
                public void onSuccess(Object object, String msg) {
                }

                @Override
                public void onError(int errorCode, String msg) {

                }
            });
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_TITLE, bean.getTitle());
            bundle.putString(Constant.KEY_URL, bean.getArticle_url());
            openActivity(BaseWebViewActivity.class, bundle);
        }
    };
}
