package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.mvp.model.BbyHelp;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.ui.adapter.BbyHelpAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * One tab of the baby helper screen: the helper articles, newest first, 20 at a time. The next
 * page is asked for when the list comes to rest with its last row visible and the server said there
 * is more.
 */
public class BabyHelperFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private BbyHelpAdapter mAdapter;
    private final List<BbyHelp.FeedsBean> mFeeds = new ArrayList<>();
    /**
     * Number of articles received so far, sent as the next page's offset.
     */
    private int mOffset = 0;
    /**
     * True while another page may be asked for: after a page that reported has_more, until the
     * next request starts.
     */
    private boolean mCanLoadMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipe_dishes, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new BbyHelpAdapter(mFeeds, getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mCanLoadMore
                        && mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    getData();
                }
            }
        });
        getData();
        return view;
    }

    private void getData() {
        mCanLoadMore = false;
        Map<String, Object> params = new HashMap<>();
        params.put("offset", mOffset);
        params.put("limit", PAGE_SIZE);
        OkHttpUtils.get().url(URLS.url_head + URLS.assistant)
                .params(params).tag(this).build().execute(new StringGsonCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast(BaseApplication.context().getString(R.string.net_error));
                mCanLoadMore = true;
            }

            @Override
            public void onResponse(String response) {
                BbyHelp bbyHelp = new Gson().fromJson(response, BbyHelp.class);
                int start = mFeeds.size();
                mFeeds.addAll(bbyHelp.getFeeds());
                mOffset += bbyHelp.getFeeds().size();
                mCanLoadMore = bbyHelp.isHas_more();
                mAdapter.notifyItemRangeInserted(start, bbyHelp.getFeeds().size());
            }
        });
    }
}
