/*
 * Lists the user's timed jobs in a pull-to-refresh list and lets each one be published at once or
 * deleted. getData loads the list through LorverioApi and replaces the adapter's rows. Item clicks
 * open a two-entry menu whose network actions call getData again on success. A Feed event from
 * EventBus with status 8 also triggers a reload, so the activity registers in onCreate and must
 * unregister in onDestroy. Messages 1 and 2 go to the inherited handler: 1 before the first load,
 * and 2 when a load settles.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.TimedFeed;
import com.lorverio.core.ui.adapter.TimeJobAdapter;
import com.lorverio.core.widget.FeedItemDecoration;
import com.lorverio.core.widget.MenuListDialog;
import com.lorverio.library.utils.DialogUtils;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimerTaskActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView_feed)
    PullRecyclerView mRecyclerView;
    private TimeJobAdapter mAdapter;
    /**
     * The adapter is built on this list in initRecycleView; later loads go through
     * mAdapter.replaceAll rather than assigning this field.
     */
    List<TimedFeed.TimedJobsBean> mDatas = new ArrayList<>();
    /**
     * Holds the menu open for the tapped job, so that showDeletePop can dismiss it before opening
     * another.
     */
    private MenuListDialog mPopwindowCopyBoardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_timertask);
        // Message 1 is sent before the first load starts, and getData's callbacks later send 2.
        handler.sendEmptyMessage(1);
        ButterKnife.bind(this);
        initToolBar(mToolbar, "定时任务");
        initRecycleView();
        EventBus.getDefault().register(this);
    }

    private void initRecycleView() {
        int padding = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        mRecyclerView.setDivider(new FeedItemDecoration(padding, 0, padding, (int) (padding * 1.2f)));
        // Load-more is off, so the single request in getData is the only source of rows.
        mRecyclerView.setLoadMoreEnable(false);
        mAdapter = new TimeJobAdapter(this, R.layout.item_mytimertask, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnItemClickListener(mOnitemClickListener);
        getData();
    }

    public void getData() {
        LorverioApi.getInstance().getTimeJobList(0, 20, new LorverioCallback<TimedFeed>() {
            @Override
            public void onSuccess(TimedFeed data, String message) {
                // The server's list replaces all current rows, so a job removed elsewhere
                // disappears on the next reload.
                mAdapter.replaceAll(data.getTimed_jobs());
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
                // The error view only replaces an empty list. After a failed refresh with rows
                // already shown, those rows stay, only the toast appears and message 2 is not
                // sent.
                if (mAdapter.getDataSize() == 0) {
                    mRecyclerView.setErrorView();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }
    BaseQuickAdapter.OnItemClickListener mOnitemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The job is looked up by the clicked adapter position and passed to the menu, whose
            // callbacks capture it.
            final TimedFeed.TimedJobsBean feed = mAdapter.getItem(position);
            showDeletePop(feed, view);
        }
    };

    private void showDeletePop(final TimedFeed.TimedJobsBean feed, View view) {
        // Dismissing and dropping the previous menu keeps at most one open.
        if (mPopwindowCopyBoardView != null) {
            mPopwindowCopyBoardView.dismiss();
            mPopwindowCopyBoardView = null;
        }
        List<String> list = new ArrayList<>();
        list.add("立即发布");
        list.add("删除");
        mPopwindowCopyBoardView = new MenuListDialog(this, "", list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopwindowCopyBoardView.dismiss();
                // Position 0, the publish-now entry, asks the server to execute the job right
                // away. Position 1, delete, first asks for confirmation.
                if (position == 0) {
                    LorverioApi.getInstance().postTimeJobExecute(feed.getTimed_job_id(), new LorverioCallback() {
                        @Override
                        public void onSuccess(Object data, String message) {
                            // Reloading after the server accepts the request shows the job list as
                            // it now stands.
                            getData();
                        }

                        @Override
                        public void onError(int code, String message) {
                            showToast(message);
                        }
                    });
                } else if (position == 1) {
                    DialogUtils.showAlertDialog(TimerTaskActivity.this, "确定要删除吗?", "删除", "取消", new DialogUtils.DialogSureClickListener() {
                        @Override
                        public void onSureClick() {
                            LorverioApi.getInstance().postTimeJobDelete(feed.getTimed_job_id(), new LorverioCallback() {
                                @Override
                                public void onSuccess(Object data, String message) {
                                    getData();
                                }

                                @Override
                                public void onError(int code, String message) {
                                    showToast(message);
                                }
                            });
                        }
                    });
                }
            }
        });
        mPopwindowCopyBoardView.show();
    }

    /**
     * 更新状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Feed event) {
        if (event != null) {
            // Only status 8 triggers a reload; null events and every other status are ignored.
            switch (event.getStatus()) {
                case 8:
                    getData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the register call in onCreate. Without it, EventBus keeps a
        // reference to the destroyed activity and goes on delivering Feed events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
