/*
 * Shows a paged list of discover articles for one category id. The id is read from the arguments,
 * together with a boolean that selects article type 2 (true) or 1 (false). onViewCreated reads the
 * arguments and sets up the list, which loads the first page; load more asks for the next 10
 * articles, starting after the items already held. The callback replaces or appends items
 * according to the list's current state, then sends handler message 2. Tapping an article opens it
 * in a web view and reports the view to a statistics call whose result is ignored.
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
 * 类描述：    二级分页
 */

public class SecondClassifyFragment extends BaseFragment {


    @BindView(R.id.recyclerView_feed)
    PullRecyclerView mRecyclerView;

    /**
     * true selects article type 2 and false selects type 1, converted in getData.
     */
    private boolean mType;
    private String mId;
    /**
     * The adapter starts on this list. After a state-0 response the field points at the server's
     * list, which the adapter receives through replaceAll.
     */
    private List<DiscoverArticleList.ListBean> mList = new ArrayList<>();
    private DiscoverArticleListAdapter mAdapter;
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.bind(this, view);
        handler.sendEmptyMessage(1);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // mId must be a decimal integer string, because getData parses it with Integer.parseInt on
        // every request.
        mId = bundle.getString("key");
        mType = bundle.getBoolean(Constant.KEY_TYPE);
        initListView();
    }


    /**
     * 初始化列表
     */
    private void initListView() {

        int nPadding = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        // The fourth argument is 1.2 times the padding, truncated to an int: a padding of 10 px
        // gives 12.
        mRecyclerView.setDivider(new FeedItemDecoration(nPadding, 0, nPadding, (int) (nPadding * 1.2f)));
        // Only load more is enabled here, though onRefresh is still mapped to a first-page load.
        mRecyclerView.setPullToRefreshEnable(false);
        mRecyclerView.setLoadMoreEnable(true);
        mAdapter = new DiscoverArticleListAdapter(getContext(), R.layout.item_discover_article, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnRefreshAndLoadListener(mListener);
        mRecyclerView.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first load uses offset 0.
        getData(false);
    }


    /**
     * 列表刷新和加载更多的监听事件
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

    BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            DiscoverArticleList.ListBean listBeen = mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_TITLE, listBeen.getTitle());
            bundle.putString(Constant.KEY_URL, listBeen.getArticle_url());
            openActivity(BaseWebViewActivity.class, bundle);
            // The statistic call runs after the web view is opened, and both of its callbacks do
            // nothing, so a failure goes unnoticed. article_id must parse as an int.
            LorverioApi.getInstance().getDisArticleStatistic(Integer.parseInt(listBeen.getArticle_id()), new LorverioCallback() {
                @Override
                public void onSuccess(Object data, String message) {

                }

                @Override
                public void onError(int code, String message) {

                }
            });
        }
    };

    /**
     *  获得 服务器的接口信息
     * @param isLoading  是不是加载更多
     */
    private void getData(final boolean isLoading) {
        if (mType) {
            type = 2;
        } else {
            type = 1;
        }
        // The first load and refresh start at 0. Load more starts after the loaded items, with
        // a page size of 10: 10 loaded items give offset 10.
        int offset = 0;
        if (isLoading) {
            offset = mAdapter.getDataSize();
        }

        // Asks for 10 articles from offset, for category mId and the chosen type.
        LorverioApi.getInstance().getDisArticleList(offset, 10, Integer.parseInt(mId), type, new LorverioCallback<DiscoverArticleList>() {
            @Override
            public void onSuccess(DiscoverArticleList data, String message) {
                // State 0 replaces the list, or shows the empty view on a null or empty page.
                // Unlike states 1 and 2, it does not call onRefreshCompleted.
                if (mRecyclerView.getCurrentState() == 0) {
                    mList = data.getList();
                    if (mList != null && mList.size() != 0) {
                        mAdapter.replaceAll(mList);
                    } else {
                        mRecyclerView.setEmptyView();
                    }
                } else {
                    if (mRecyclerView.getCurrentState() == 1) {
                        mAdapter.replaceAll(data.getList());
                    } else if (mRecyclerView.getCurrentState() == 2) {
                        // A page is appended only while fewer than item_count items are loaded.
                        if (mAdapter.getDataSize() < data.getPg().getItem_count()) {
                            // For example, with 20 items held and an item_count of 25, this page
                            // is added; once 25 or more are held, further pages are dropped.
                            mAdapter.addAll(data.getList());
                        }
                    }
                    mRecyclerView.onRefreshCompleted();
                }
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(int code, String message) {
                // The list's refresh state always ends. The error view and message 2 appear only
                // when nothing is loaded, so a failed load more keeps the items already shown.
                mRecyclerView.onRefreshCompleted();
                if (mAdapter.getDataSize() == 0) {
                    handler.sendEmptyMessage(2);
                    mRecyclerView.setErrorView();
                }
            }
        });
    }
}
