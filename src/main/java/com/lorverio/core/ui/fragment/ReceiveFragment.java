/*
 * Shows a pull-to-refresh, load-more list of notices fetched from LorverioApi, leaves out the ones
 * the current account created, and lets the user open a notice or mark it read. getData is the
 * only fetch path: initRecycleView calls it once, the refresh and load-more listeners call it
 * again, and each response is merged according to the list widget's current state. mList holds
 * every fetched feed and sets the next page offset, while mNewList holds the filtered feeds that
 * the adapter shows. Read marks arrive either from a row button through setHasRead or as Feed
 * events on the EventBus, which are matched to adapter rows by feed id.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.FeedList;
import com.lorverio.core.ui.activity.NotifysDetailActivity;
import com.lorverio.core.ui.adapter.NotifysReceiveAdapter;
import com.lorverio.core.widget.FeedItemDecoration;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReceiveFragment extends BaseFragment {

    @BindView(R.id.recyclerView_feed)
    PullRecyclerView mRecyclerView;
    /**
     * Every feed the server has returned so far, unfiltered; its size is the offset for the next
     * load-more request.
     */
    private List<Feed> mList = new ArrayList<>();
    /**
     * The part of mList not created by the current account, which is what the adapter displays.
     */
    private List<Feed> mNewList = new ArrayList<>();
    private NotifysReceiveAdapter mAdapter;
    private int mCurrentRole;
    /**
     * Button of the row tapped last; setHasRead copies it before its request because a later tap
     * overwrites this field.
     */
    private Button mBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.bind(this, view);
        // Registration lasts until onDestroy, so without this check a recreated view would
        // register the same subscriber twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        handler.sendEmptyMessage(1);
        mCurrentRole = UserManager.getInstance().getCurrentRole();
        initRecycleView();
        return view;
    }

    private void initRecycleView() {
        int dm = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        // The fourth spacing is the padding times 1.2, truncated to an int, so 10 px gives 12 px;
        // the other three are the padding or zero.
        mRecyclerView.setDivider(new FeedItemDecoration(dm, 0, dm, (int) (dm * 1.2F)));
        mRecyclerView.setPullToRefreshEnable(true);
        mRecyclerView.setLoadMoreEnable(true);
        // The adapter starts empty; rows arrive only through replaceAll or addAll in the getData
        // callback.
        mAdapter = new NotifysReceiveAdapter(getContext(), R.layout.item_notify, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setonAdapterClickListener(onAdapterClickListener);
        mRecyclerView.setOnRefreshAndLoadListener(mListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnItemClickListener(mOnItemClickListener);
        // The first load runs with offset 0, after all listeners are attached.
        getData(false);
    }

    /**
     * Requests up to 100 feeds. Load-more starts at the number of feeds already received from the
     * server, and every other call starts at offset 0.
     */
    public void getData(final boolean isLoadMore) {
        int offset = 0;
        if (isLoadMore) {
            // Example: after one page of 100 feeds, 3 of them the user's own, the adapter shows 97
            // rows but the next request starts at 100.
            offset = mList.size();
        }
        // Page size is fixed at 100, and the remaining filter arguments are constants passed
        // through unchanged.
        LorverioApi.getInstance().getFeedLists(offset, 100, String.valueOf(2)
                , "", "", ","
                , "", "21,23", "", "", "", new LorverioCallback<FeedList>() {
                    @Override
                    public void onSuccess(FeedList data, String msg) {
                        // In state 0 the response is appended to mList, then all of mList is
                        // rescanned into mNewList and the adapter contents are replaced; if mList
                        // is empty the empty view is shown instead.
                        if (mRecyclerView.getCurrentState() == 0) {
                            mList.addAll(data.getFeeds());
                            if (mList != null && mList.size() != 0) {
                                for (int i = 0; i < mList.size(); i++) {
                                    Feed feed = mList.get(i);
                                    // Feeds whose creator id equals the current account id are
                                    // left out of the displayed list.
                                    if (UserManager.getInstance().getCurrentAccoutId() != feed.getCreator_id()) {
                                        mNewList.add(feed);
                                    }
                                }
                                mAdapter.replaceAll(mNewList);
                            } else {
                                mRecyclerView.setEmptyView();
                            }
                        } else {
                            // State 1 discards both lists and rebuilds them from this response
                            // alone.
                            if (mRecyclerView.getCurrentState() == 1) {
                                mList.clear();
                                mNewList.clear();
                                mList.addAll(data.getFeeds());
                                for (int i = 0; i < mList.size(); i++) {
                                    Feed feed = mList.get(i);
                                    if (UserManager.getInstance().getCurrentAccoutId() != feed.getCreator_id()) {
                                        mNewList.add(feed);
                                    }
                                }
                                mAdapter.replaceAll(mNewList);
                            } else if (mRecyclerView.getCurrentState() == 2) {
                                // State 2 appends only the newly returned page, including the
                                // last one.
                                List<Feed> added = new ArrayList<>();
                                for (Feed feed : data.getFeeds()) {
                                    if (UserManager.getInstance().getCurrentAccoutId() != feed.getCreator_id()) {
                                        added.add(feed);
                                    }
                                }
                                mList.addAll(data.getFeeds());
                                mNewList.addAll(added);
                                mAdapter.addAll(added);
                            }
                            // The refresh or load-more indicator is stopped here for every
                            // non-zero state.
                            mRecyclerView.onRefreshCompleted();
                        }
                        // Handler message 2 follows every successful response, pairing with the
                        // message 1 sent when the view was created.
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // On failure the indicator always stops, but the error view and message 2
                        // appear only when the adapter is empty, so a failed refresh or load-more
                        // keeps the rows already shown.
                        mRecyclerView.onRefreshCompleted();
                        if (mAdapter.getDataSize() == 0) {
                            handler.sendEmptyMessage(2);
                            mRecyclerView.setErrorView();
                        }
                    }
                });
    }

    PullRecyclerView.OnRefreshAndLoadListener mListener = new PullRecyclerView.OnRefreshAndLoadListener() {
        @Override
        public void onRefresh() {
            //refresh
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
            Bundle bundle = new Bundle();
            // The detail screen receives the whole adapter Feed, serialized under "feed_detail".
            bundle.putSerializable("feed_detail", mAdapter.getItem(position));
            openActivity(NotifysDetailActivity.class, bundle);
        }
    };
    /**
     * 点击按钮时将通知标记为已读
     */
    NotifysReceiveAdapter.onAdapterClickListener onAdapterClickListener = new NotifysReceiveAdapter.onAdapterClickListener() {
        @Override
        public void onClick(View view, View convertView) {
            switch (view.getId()) {
                case R.id.button:
                    // The button's tag must hold the row's Feed or the cast fails; convertView is
                    // the row, searched for its button.
                    Feed feed = (Feed) view.getTag();
                    mBtn = (Button) convertView.findViewById(R.id.button);
                    // An already-read feed only loses its button listener, so further taps on that
                    // button do nothing and send no request.
                    if (feed.getHas_read()) {
                        mBtn.setOnClickListener(null);
                    } else {
                        setHasRead(feed);
                    }
                    break;
            }
        }
    };

    /**
     * On success the button clicked for this request is shown as selected. On failure the server
     * message is toasted and the button keeps its state.
     */
    private void setHasRead(final Feed feed) {
        // Copied into a local so the callback selects the button tapped for this request, even if
        // another tap replaces mBtn first.
        final Button btn = mBtn;
        LorverioApi.getInstance().postNoticHasRead(feed.getFeed_id(), new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                // Only the button's selected state changes; the feed model and the adapter row are
                // left as they are.
                btn.setSelected(true);
            }

            @Override
            public void onError(int code, String error) {
                showToast(error);
            }
        });
    }

    /**
     * Delivered on the main thread, which the adapter update below needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Feed feed) {
        if (feed != null) {
            // The posted Feed is marked, and then the matching row's own item too, since the two
            // may be different objects with the same feed id.
            feed.setHas_read(true);
            int postion = getPostionAtList(feed, mAdapter);
            // No row has this feed id, so there is nothing to update.
            if (postion < 0) {
                return;
            }
            mAdapter.getItem(postion).setHas_read(true);
            mAdapter.notifyItemChanged(postion);
        }
    }

    /**
     * Linear scan that returns the first row whose feed id matches, or -1; with duplicate ids only
     * the earliest row is found.
     */
    private int getPostionAtList(Feed feed, NotifysReceiveAdapter adapter) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Feed feed2 = adapter.getItem(i);
            if (feed.getFeed_id() == feed2.getFeed_id()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        // Unregistered here, not when the view is destroyed, which is why onCreateView checks
        // isRegistered first.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
