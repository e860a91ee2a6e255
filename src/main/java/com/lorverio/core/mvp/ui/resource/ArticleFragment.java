/*
 * Shows a list of articles fetched from the server and opens a tapped article in a web view.
 * onCreateView reads the account id and role, posts page and page_size to the list endpoint, then
 * sets up the adapter. The response fills that adapter only when the role equals
 * Constant.ROLE_ORG_TEACHER or Constant.ROLE_PARENTS. A swipe refresh clears the adapter, resets
 * the paging fields and repeats the same request.
 */
package com.lorverio.core.mvp.ui.resource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.mvp.model.ArticleList;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.ui.adapter.ArticleAdapter;
import com.lorverio.core.utils.JsonData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ArticleFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.sf)
    SwipeRefreshLayout mSf;
    /**
     * Requested page number; the shown code only ever sets it to 1, and onResponse compares it
     * with the server's page count.
     */
    int page = 1;
    int page_size = 0;
    private List<ArticleList.ListsBean> mList = new ArrayList<>();
    private ArticleAdapter mArticleAdapter;
    private int mCurrentRole;
    private Long mAccountId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycleview, container, false);
        ButterKnife.bind(this, view);
        // Read once per view creation; the role gates onResponse and the id is appended to article
        // links.
        mAccountId = UserManager.getInstance().getCurrentAccoutId();
        mCurrentRole = UserManager.getInstance().getCurrentRole();
        // The request is issued before initView; the callback, not this call, uses
        // mArticleAdapter, which initView creates next.
        initData();
        initView();
        return view;
    }

    private void initData() {

        Map params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", page_size);
        OkHttpUtils
                .post()
                .url(URLS.url_head + "/bbact_post/list")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The fragment may be detached when the request fails, so the toast is
                        // skipped when there is no context.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // 仅角色23、31加载文章列表
                        if (mCurrentRole == Constant.ROLE_ORG_TEACHER || mCurrentRole == Constant.ROLE_PARENTS) {
                            JsonData data = JsonData.create(response).optJson("data");
                            ArticleList articleList = new Gson().fromJson(data.toString(), ArticleList.class);
                            // mList is replaced only when the requested page is within the
                            // server's page count; e.g. page 1 with page_count 0 keeps the
                            // previous list, which replaceAll then shows again.
                            if (page <= articleList.getPg().getPage_count()) {
                                mList = articleList.getLists();
                            }
                            mArticleAdapter.replaceAll(mList);
                        }
                    }
                });
    }

    private void initView() {
        mArticleAdapter = new ArticleAdapter(getContext(), mList);
        mListView.setAdapter(mArticleAdapter);
        mListView.setOnItemClickListener(this);
        mSf.setOnRefreshListener(onRefreshListener);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ArticleList.ListsBean listsBean = mArticleAdapter.getItem(i);
        Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
        // Appends the account as a query, e.g. account 42 gives webview_url followed by
        // "?account_id=42".
        intent.putExtra(Constant.KEY_URL, listsBean.getWebview_url() + "?account_id=" + mAccountId);
        startActivity(intent);

    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clearing first leaves the list empty until the new response arrives;
            // setRefreshing(false) runs right after the request is issued, so the spinner stops
            // before that response.
            mArticleAdapter.removeAll();
            page = 1;
            page_size = 0;
            initData();
            mSf.setRefreshing(false);
        }
    };
}
