/*
 * Shows a pageable list of system messages and opens a follow-up screen when one is tapped.
 * onCreate binds the views and configures the PullRecyclerView, which triggers the first load.
 * Refresh and load-more gestures call getData, which asks the API for ten messages from an offset
 * and then replaces or appends the adapter's items depending on the list's current state. A tapped
 * message's numeric type picks the destination: feed-related types open MsgDetailActivity with the
 * feed id, and leave-related types open LeaveActivity.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.model.system.Msg;
import com.lorverio.core.mvp.ui.leave.LeaveActivity;
import com.lorverio.core.ui.adapter.MsgAdapter;
import com.lorverio.core.widget.FeedItemDecoration;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.listView)
    PullRecyclerView mRecyclerView;

    private MsgAdapter mMsgAdapter;

    private List<Msg.MsgsBean> mMsgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        // Binding must come before initToolBar and initRecyclerView, which use the bound toolbar
        // and list.
        ButterKnife.bind(this);
        // Pairs with the message 2 that getData sends after every API response, success or error.
        handler.sendEmptyMessage(1);
        initToolBar(mToolbar, getString(R.string.system_msg));
        initRecyclerView();
    }
    BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Msg.MsgsBean msgBean = mMsgAdapter.getItem(position);
            // The type string is parsed as an int; a type that matches no case leaves the tap
            // without effect.
            int type = Integer.parseInt(msgBean.getType());
            switch (type) {
                // messages that refer to a feed open its detail page
                case Constant.MSG_TYPE_COMMENT:
                case Constant.MSG_TYPE_STAR:
                case Constant.MSG_TYPE_KEYWORD:
                case Constant.MSG_TYPE_ARCHIVE:
                case Constant.MSG_TYPE_NOTICE:
                    Bundle bundle = new Bundle();
                    // A feed message opens its detail only when the referenced content is
                    // non-empty. The feed id string is parsed to a long and passed under the key
                    // "key".
                    if (!TextUtils.isEmpty(msgBean.getRef_info().getContent())) {
                        bundle.putLong("key", Long.parseLong(msgBean.getRef_info().getFeed_id()));
                        openActivity(MsgDetailActivity.class, bundle);
                    } else {
                        showToast("信息不存在");
                    }
                    break;
                case Constant.MSG_TYPE_LEAVE:
                case Constant.MSG_TYPE_LEAVE_TEACHER:
                case Constant.MSG_TYPE_LEAVE_RESPONSE:
                    openActivity(LeaveActivity.class);
                    break;

            }
        }
    };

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

    public void initRecyclerView() {
        int feedPadding = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        // Example: a feed_padding of 15 px gives 15, 0, 15 and 18 (15 × 1.2, truncated) as the
        // decoration's arguments.
        mRecyclerView.setDivider(new FeedItemDecoration(feedPadding, 0, feedPadding, (int) (feedPadding * 1.2f)));
        mRecyclerView.setPullToRefreshEnable(true);
        mRecyclerView.setLoadMoreEnable(true);
        mMsgAdapter = new MsgAdapter(this, R.layout.item_noti, mMsgList);
        mRecyclerView.setAdapter(mMsgAdapter);
        mRecyclerView.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setOnRefreshAndLoadListener(mListener);
        // Runs after the adapter exists, since the error path reads the adapter's size.
        getData(false);
    }
    public void getData(final boolean isPullUp) {
        // Load-more pages from the number of items already shown, while a refresh always starts at
        // 0. For example, with 20 items loaded, load-more requests offset 20 and count 10.
        int offset = isPullUp ? mMsgAdapter.getDataSize() : 0;
        LorverioApi.getInstance().getMsgList(offset, 10, new LorverioCallback<Msg>() {
            @Override
            public void onSuccess(Msg msg, String message) {
                // State 0 is handled as the first load: a null or empty result shows the empty
                // view, and onRefreshCompleted is not called. States 1 and 2 replace or append the
                // page and then end the refresh indicator.
                if (mRecyclerView.getCurrentState() == 0) {
                    mMsgList = msg.getMsgs();
                    if (mMsgList == null || mMsgList.size() == 0) {
                        mRecyclerView.setEmptyView();
                    } else {
                        mMsgAdapter.replaceAll(mMsgList);
                    }
                } else {
                    if (mRecyclerView.getCurrentState() == 1) {
                        mMsgAdapter.replaceAll(msg.getMsgs());
                    } else if (mRecyclerView.getCurrentState() == 2) {
                        mMsgAdapter.addAll(msg.getMsgs());
                    }
                    mRecyclerView.onRefreshCompleted();
                }
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(int code, String message) {
                handler.sendEmptyMessage(2);
                showToast(message);
                mRecyclerView.onRefreshCompleted();
                // The error view appears only when nothing is loaded, so a failed refresh or
                // load-more keeps existing items visible.
                if (mMsgAdapter.getDataSize() == 0) {
                    mRecyclerView.setErrorView();
                }
            }
        });
    }
    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }
}
