/*
 * Shows a paged list of feed entries loaded over HTTP in a RecyclerView. onCreate binds the views
 * and calls initData to attach the adapter and scroll listener, then getData requests the first
 * page. The GetData callback appends each page to the feeds list that the adapter also holds,
 * advances offset and sets the lastCount gate. The scroll listener records the last visible
 * position while scrolling. When scrolling stops with the final item visible and the gate open, it
 * closes the gate and requests the next page.
 */
package com.lorverio.core.mvp.ui.bbyhelp;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.mvp.model.BbyHelp;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.ui.adapter.BbyHelpAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BbyHelpActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recylce)
    RecyclerView recylce;
    private List<BbyHelp.FeedsBean> feeds = new ArrayList<>();
    private BbyHelpAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int offset = 0;
    private int pageSize = 20;
    /**
     * Acts as a load gate. Only a response reporting more data, or an error, sets it to 1. Without
     * the gate, every idle scroll event at the bottom would start another request.
     */
    private int lastCount = 0; // 0 不可加载 1 ，可以加载
    private boolean isMore = false;
    /**
     * Refreshed in onScrolled and read in onScrollStateChanged, so it holds the position from the
     * most recent scroll movement.
     */
    int lastItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coordinator_recycle);
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.txt_bby_help));

        // initData must run first, because the callback from getData calls notifyDataSetChanged on
        // the adapter it creates.
        initData();
        getData();
    }

    private void initData() {
        adapter = new BbyHelpAdapter(feeds, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recylce.setLayoutManager(layoutManager);
        recylce.setAdapter(adapter);
        recylce.setItemAnimator(new DefaultItemAnimator());
        recylce.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // With 20 items (positions 0 to 19), a lastItem of 19 gives 19 + 1 == 20, so this
                // branch runs only when the final row is visible.
                if (lastItem + 1 == adapter.getItemCount()) {

                    if (lastCount == 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Closed before the request is sent, so more idle events during the load
                        // cannot queue a duplicate page.
                        lastCount = 0;
                        isMore = false;
                        getData();
                        Log.e("BbyHelpActivity", "加载了一次数据");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", pageSize);

        OkHttpUtils.get().url(URLS.url_head + URLS.assistant)
                .params(params).tag(this).build().execute(new GetData());
    }


    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    private class GetData extends StringGsonCallback {

        @Override
        public void onError(Call call, Exception e) {
            // Re-open the gate so the next scroll to the end retries this page.
            lastCount = 1;
            Toast.makeText(BbyHelpActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            BbyHelp bbyHelp = new Gson().fromJson(response, BbyHelp.class);
            // The adapter holds this same list, so appending here and then notifying is enough to
            // show the new rows.
            feeds.addAll(bbyHelp.getFeeds());
            isMore = bbyHelp.isHas_more();
            // Advances by the number of items actually received. For example, offset 20 plus a
            // page of 20 gives 40, and an empty page leaves offset unchanged.
            offset = bbyHelp.getFeeds().size() + offset;

            if (!isMore) {
                lastCount = 0;
            } else {
                lastCount = 1;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
