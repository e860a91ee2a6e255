/*
 * Shows search results for one keyword and content type, both read from the fragment arguments.
 * onCreateView binds the views, sends handler message 1, and requests matching feeds. The callback
 * picks a title and an adapter by type (1, 2 or 6), then sends message 2; on error it also sends
 * message 2. Results of types 1 and 2 get a click listener that opens a detail screen for the
 * tapped feed, while type 6 results get none. Each adapter field is set only in its own branch,
 * and its click listener is attached only after that.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.FeedList;
import com.lorverio.core.ui.activity.MsgDetailActivity;
import com.lorverio.core.ui.activity.NotifysDetailActivity;
import com.lorverio.core.ui.activity.NotifysTeacherSendDetailActivity;
import com.lorverio.core.ui.adapter.FeedSearchAdapter;
import com.lorverio.core.ui.adapter.GrowUpSearchAdapter;
import com.lorverio.core.ui.adapter.NotifySearchAdapter;

/**
 * 类描述：    搜索结果
 */

public class SearchKeyWordFragment extends BaseFragment {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listview)
    ListView listview;//展示搜索结果的ListView
    /**
     * Read from Constant.KEY_TYPE. Only 1, 2 and 6 produce a list; any other value leaves the
     * title and the list untouched.
     */
    private int mType;//区分查询的类型
    private String mKeyWord;//搜索的关键字
    /**
     * Set only when a type-1 search returns results; onItemClickListener reads it and is attached
     * only after it is set.
     */
    private FeedSearchAdapter mFeedSearchAdapter;// 动态的adapter
    private NotifySearchAdapter mNotifySearchAdapter;// 通知的adapter

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_key_search, container, false);
        ButterKnife.bind(this, view);
        // Message 1 is sent before the request starts, and the request's callbacks send message 2
        // whether it succeeds or fails.
        handler.sendEmptyMessage(1);
        getData();
        return view;
    }


    /**
     * 获得接口数据的方法
     */

    private void getData() {
        // Without arguments no request is made and the list stays empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mKeyWord = bundle.getString("key_keyword");
            mType = bundle.getInt(Constant.KEY_TYPE);
            // Sends the type as a string and the keyword; the remaining arguments are zero or
            // empty strings. This fragment makes one request and never loads more.
            LorverioApi.getInstance().getFeedLists(0, 0, String.valueOf(mType), mKeyWord, "", "", "", "", "", "", "", new LorverioCallback<FeedList>() {
                @Override
                public void onSuccess(FeedList data, String message) {
                    if (mType == 1) { // 动态搜索的结果
                        tvTitle.setText("动态");
                        // An empty result only shows a toast. No adapter is set, so the list stays
                        // empty.
                        if (data.getFeeds().size() == 0) {
                            showToast("没有结果");
                        } else {
                            mFeedSearchAdapter = new FeedSearchAdapter(getContext(), data.getFeeds(), R.layout.item_feed_search, mKeyWord);
                            listview.setAdapter(mFeedSearchAdapter);
                            mFeedSearchAdapter.notifyDataSetChanged();
                            // Attached here rather than in onCreateView, so a click can only
                            // happen once mFeedSearchAdapter holds the feeds.
                            listview.setOnItemClickListener(onItemClickListener);
                        }

                    } else if (mType == 2) { //通知搜索的结果
                        tvTitle.setText("通知");
                        if (data.getFeeds().size() == 0) {
                            showToast("没有结果");
                        } else {
                            mNotifySearchAdapter = new NotifySearchAdapter(getContext(), data.getFeeds(), R.layout.item_notify, mKeyWord);
                            listview.setAdapter(mNotifySearchAdapter);
                            mNotifySearchAdapter.notifyDataSetChanged();
                            listview.setOnItemClickListener(itemClickListener);
                        }
                    } else if (mType == 6) {
                        tvTitle.setText("成长足迹");
                        if (data.getFeeds().size() == 0) {
                            showToast("没有结果");
                        } else {
                            // The type-6 adapter also receives the current account's student id.
                            // No click listener is attached for these results.
                            Long id = UserManager.getInstance().getCurrentAccount().getStudent_id();
                            GrowUpSearchAdapter nanotifySearchAdapter = new GrowUpSearchAdapter(getContext(), data.getFeeds(), id, mKeyWord);
                            listview.setAdapter(nanotifySearchAdapter);
                            nanotifySearchAdapter.notifyDataSetChanged();
                        }
                    }
                    // Sent after every branch, including unknown types and empty results.
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onError(int code, String message) {
                    // Message 2 is sent before the server message is shown, as on the success
                    // path.
                    handler.sendEmptyMessage(2);
                    showToast(message);
                }
            });
        }
    }

    // 动态里面的点击Item事件
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the feed adapter's list directly. Only the feed id is passed on,
            // under "key".
            Feed feed = mFeedSearchAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putLong("key", feed.getFeed_id());
            openActivity(MsgDetailActivity.class, bundle);
        }
    };
    //通知里面的点击Item事件
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The whole feed is serialized under "feed_detail" for either detail screen.
            Feed feed = mNotifySearchAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("feed_detail", feed);
            // When the feed's creator has the same role as the current user, the teacher-send
            // detail opens; otherwise the general notice detail opens.
            if (feed.getCreator().getRole() == UserManager.getInstance().getCurrentRole()) {
                openActivity(NotifysTeacherSendDetailActivity.class, bundle);
            } else {
                openActivity(NotifysDetailActivity.class, bundle);
            }
        }
    };
}
