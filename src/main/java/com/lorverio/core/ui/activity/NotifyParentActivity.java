/*
 * Shows a pull-to-refresh, load-more list of notice feeds fetched ten at a time, opens a tapped
 * notice in NotifysDetailActivity, and marks notices as read. getData builds the request offset
 * from the adapter's current size. Its callback then replaces rows, appends rows, or shows the
 * empty or error view according to the list's current state. Read status goes to the server from a
 * row button through setHasRead. It also comes back from the detail screen as a Feed posted on the
 * default EventBus, which onEvent matches by feed id to refresh the row.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.FeedList;
import com.lorverio.core.ui.adapter.NotifysAdapter;
import com.lorverio.core.widget.FeedItemDecoration;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotifyParentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView_feed)
    PullRecyclerView mRecyclerView;

    /**
     * Created in initFragment and used by getData's callbacks, onEvent and both click listeners,
     * so initFragment must run before any of them.
     */
    private NotifysAdapter mAdapter;
    /**
     * Holds only the feeds of the last initial load; the rows on screen always come from the
     * adapter.
     */
    private List<Feed> mList = new ArrayList<>();
    /**
     * Shared between the row click listener and setHasRead, and overwritten on every tap of a row
     * button.
     */
    private Button mBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_parent);
        ButterKnife.bind(this);
        // Registered before the first request so onEvent receives Feed posts for the whole life of
        // the screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        handler.sendEmptyMessage(1);
        initToolBar(toolbar, getString(R.string.notice));
        initFragment();
    }

    private void initFragment() {
        int paddingSmall = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        // The decoration gets the padding, 0, the padding, and 1.2 times the padding truncated to
        // int, so a 10 px padding gives 10, 0, 10, 12.
        mRecyclerView.setDivider(new FeedItemDecoration(paddingSmall, 0, paddingSmall, (int) (paddingSmall * 1.2f)));
        mRecyclerView.setPullToRefreshEnable(true);
        mRecyclerView.setLoadMoreEnable(true);
        // The adapter starts empty; rows arrive only through replaceAll or addAll in getData's
        // callback.
        mAdapter = new NotifysAdapter(this, R.layout.item_notify, new ArrayList<Feed>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setonAdapterClickListener(onAdapterClickListener);
        mRecyclerView.setOnRefreshAndLoadListener(mListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnItemClickListener(mOnItemClickListener);
        // The first request uses offset 0, the same as a refresh.
        getData(false);
    }


    /**
     * Refresh always restarts at offset 0, while load more continues from the number of rows
     * already in the adapter.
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

    public void getData(boolean isLoadMore) {
        // With 20 rows already shown, a load more asks for offset 20 with a page size of 10, so it
        // requests items 20 to 29.
        int offset = isLoadMore ? mAdapter.getDataSize() : 0;
        LorverioApi.getInstance().getFeedLists(offset, 10, String.valueOf(2),
                "", "", ",", "", "21,23", "", "", "", new LorverioCallback<FeedList>() {
                    @Override
                    public void onSuccess(FeedList feedList, String message) {
                        // 0: initial load, 1: pull to refresh, 2: load more
                        if (mRecyclerView.getCurrentState() == 0) {
                            mList = feedList.getFeeds();
                            // A null or empty first page shows the empty view and leaves the
                            // adapter untouched.
                            if (mList == null || mList.size() == 0) {
                                mRecyclerView.setEmptyView();
                            } else {
                                mAdapter.replaceAll(mList);
                            }
                        } else {
                            if (mRecyclerView.getCurrentState() == 1) {
                                mAdapter.replaceAll(feedList.getFeeds());
                            } else if (mRecyclerView.getCurrentState() == 2) {
                                mAdapter.addAll(feedList.getFeeds());
                            }
                            // Reached for any state other than 0, so states besides 1 and 2 change
                            // no rows but still end the indicator; the initial-load branch does
                            // not call it.
                            mRecyclerView.onRefreshCompleted();
                        }
                        // Sent after every successful response, whatever the state.
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The indicator always ends on failure; the error view and message 2 are
                        // used only when no rows are shown, so a failed load more keeps the
                        // existing list.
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
            Bundle bundle = new Bundle();
            // Passes the tapped Feed as a Serializable extra under the key that
            // NotifysDetailActivity reads in onCreate.
            bundle.putSerializable("feed_detail", mAdapter.getItem(position));
            openActivity(NotifysDetailActivity.class, bundle);
        }
    };

    NotifysAdapter.onAdapterClickListener onAdapterClickListener = new NotifysAdapter.onAdapterClickListener() {
        @Override
        public void onClick(View view, View itemView) {
            switch (view.getId()) {
                case R.id.button:
                    // The tapped view's tag must hold the row's Feed; its has_read flag decides
                    // between dropping the click listener and sending the read request.
                    Feed item = (Feed) view.getTag();
                    // setHasRead selects the button mBtn holds when the request is sent, which is
                    // the one tapped for this item.
                    mBtn = (Button) itemView.findViewById(R.id.button);
                    if (item.getHas_read()) {
                        // For an item already read, the button's listener is cleared and no
                        // request is sent.
                        mBtn.setOnClickListener(null);
                    } else {
                        setHasRead(item);
                    }
                    break;
            }
        }
    };

    /**
     * 家长读过状态
     */
    private void setHasRead(final Feed item) {
        final Button btn = mBtn;
        // Success selects the button but leaves the Feed's has_read flag as it was; a failure
        // shows the server message as a toast.
        LorverioApi.getInstance().postNoticHasRead(item.getFeed_id(), new LorverioCallback() {
            @Override
            public void onSuccess(Object result, String message) {
                btn.setSelected(true);
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Delivered on the main thread because the handler touches the adapter and notifies the
     * RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Feed event) {
        if (event != null) {
            // The position is looked up before the event's flag is set; for a feed not in the list
            // this returns -1 and only the event object changes.
            int postionAtList = getPostionAtList(event,mAdapter);
            event.setHas_read(true);
            if (postionAtList >= 0) {
                // The list's own Feed is updated because the posted object may be a different
                // instance from the one held by the adapter.
                mAdapter.getItem(postionAtList).setHas_read(true);
                mAdapter.notifyItemChanged(postionAtList);
            }
        }
    }

    /**
     * Scans the adapter's items in order comparing feed ids and returns the first match, or -1
     * when there is none, for example when the adapter is empty.
     */
    private int getPostionAtList(Feed event, NotifysAdapter mAdapter) {
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            Feed item = mAdapter.getItem(i);
            if (event.getFeed_id() == item.getFeed_id()){
                return i;
            }
        }
        return -1;
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops the bus from delivering Feed events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
