/*
 * Lists leave requests in a pull-to-refresh recycler, fetching pages of ten from LorverioApi, and
 * lets the user acknowledge a request. onCreate binds the views and calls initView, which builds
 * the adapter over mList and starts the first load. Refresh and load-more gestures go through
 * mListener into getData, whose callback replaces or appends adapter rows depending on the
 * recycler's current state. Taps on an item's button arrive in listener, which sends the
 * acknowledgement through setHasKnow and marks the button selected on success.
 */
package com.lorverio.core.mvp.ui.leave;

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
import com.lorverio.core.model.user.LeaveList;
import com.lorverio.core.ui.adapter.LeaveListAdapter;
import com.lorverio.core.widget.FeedItemDecoration;
import com.lorverio.library.widget.recycler.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LeaveActivity extends BaseActivity {

    @BindView(R.id.listview)
    PullRecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    private List<LeaveList.LeavesBean> mList = new ArrayList<>();
    private LeaveListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_leave);
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.txt_leave));
        handler.sendEmptyMessage(1);
        // initView configures mRecyclerView, so it has to run after ButterKnife.bind has filled
        // that field.
        initView();
    }

    private void initView() {
        int space = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        // The fourth spacing is space scaled by 1.2 and truncated to int. For example, space 11
        // gives 13 and space 15 gives 18.
        mRecyclerView.setDivider(new FeedItemDecoration(space, 0, space, (int) (space * 1.2F)));
        mRecyclerView.setPullToRefreshEnable(true);
        mRecyclerView.setLoadMoreEnable(true);
        mAdapter = new LeaveListAdapter(this, R.layout.item_leave, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnRefreshAndLoadListener(mListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnAdapterClickListener(listener);
        // getData reads mAdapter, so the first load starts only after the adapter is created and
        // attached above.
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

    public void getData(final boolean loadMore) {
        int mTotalLeave;
        // The offset is the number of rows already in the adapter for load-more, and 0 for refresh
        // or first load. For example, with 20 rows shown, load-more asks for 10 items starting at
        // 20.
        if (loadMore) {
            mTotalLeave = mAdapter.getDataSize();
        } else {
            mTotalLeave = 0;
        }
        LorverioApi.getInstance().getStuLeaveList(10, mTotalLeave, new LorverioCallback<LeaveList>() {
            @Override
            public void onSuccess(LeaveList response, String msg) {
                // In state 0 the response becomes mList, and a null or empty result switches to
                // the empty view. In other states the adapter is updated and the refresh indicator
                // must be ended. A state other than 1 or 2 leaves the rows unchanged.
                if (mRecyclerView.getCurrentState() == 0) {
                    mList = response.getLeaves();
                    if (mList == null || mList.size() == 0) {
                        mRecyclerView.setEmptyView();
                    } else {
                        mAdapter.replaceAll(mList);
                    }
                } else {
                    if (mRecyclerView.getCurrentState() == 1) {
                        mAdapter.replaceAll(response.getLeaves());
                    } else if (mRecyclerView.getCurrentState() == 2) {
                        mAdapter.addAll(response.getLeaves());
                    }
                    mRecyclerView.onRefreshCompleted();
                }
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(int httpcode, String msg) {
                showToast(msg);
                mRecyclerView.onRefreshCompleted();
                // The error view appears only when no rows are loaded, so a failed refresh or
                // load-more keeps existing rows visible.
                if (mAdapter.getDataSize() == 0) {
                    mRecyclerView.setErrorView();
                }
            }

        });
    }

    LeaveListAdapter.OnAdapterClickListener listener = new LeaveListAdapter.OnAdapterClickListener() {

        @Override
        public void onClick(View v, View parent) {
            switch (v.getId()) {
                case R.id.button:
                    // Each button carries its LeavesBean as its tag. is_responded 1 removes the
                    // button's click listener, 0 sends the acknowledgement, and any other value
                    // does nothing.
                    LeaveList.LeavesBean leave = (LeaveList.LeavesBean) v.getTag();
                    final Button btn = (Button) parent.findViewById(R.id.button);
                    if (leave.getIs_responded() == 1) {
                        btn.setOnClickListener(null);
                    } else if (leave.getIs_responded() == 0) {
                        setHasKnow(leave, btn);
                    }
                    break;
            }
        }
    };

    /**
     * 设置已知晓
     */
    private void setHasKnow(final LeaveList.LeavesBean leave, final Button btn) {
        final String checkroll_id = leave.getCheckroll_id();
        // checkroll_id is parsed as an int, so a non-numeric id throws NumberFormatException
        // before any request is sent.
        LorverioApi.getInstance().getStuLeaveResponse(Integer.parseInt(checkroll_id),
                new LorverioCallback<Object>() {


                    @Override
                    public void onSuccess(Object response, String msg) {
                        // Selecting the button is the visible result of a successful
                        // acknowledgement. A failure shows the net_error string instead.
                        btn.setSelected(true);
                    }

                    @Override
                    public void onError(int httpcode, String msg) {
                        showToast(getResources().getString(R.string.net_error));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before finishing so the calling screen receives it whenever this screen
        // is left with back.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
