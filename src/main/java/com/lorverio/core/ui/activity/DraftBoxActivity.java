/*
 * Lists locally stored draft feeds in a pull-to-refresh list with load-more turned off, and lets
 * the user edit or delete a draft from a two-item menu dialog opened by tapping a row. Every
 * reload goes through init(), which refills mAdapterData from FeedUtils.getDraftList and notifies
 * DraftAdapter. The activity listens for Feed events on EventBus from onCreate until onDestroy. It
 * reloads when another screen posts a feed with status 8 or 12, and it posts its own feed with
 * status 11 after a delete.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.ui.adapter.DraftAdapter;
import com.lorverio.core.widget.FeedItemDecoration;
import com.lorverio.core.widget.MenuListDialog;
import com.lorverio.library.utils.DialogUtils;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DraftBoxActivity extends BaseActivity
{
    private DraftAdapter mDraftAdapter;
    private MenuListDialog mPopwindowCopyBoardView;
    @BindView(R.id.recyclerView_draft)
    PullRecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * The same list instance is handed to DraftAdapter in initView, and init() refills it in place
     * rather than reassigning the field.
     */
    private List<Feed> mAdapterData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_box);
        ButterKnife.bind(this);
        initToolBar(mToolbar, getString(R.string.draft_box));
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView()
    {
        int padding = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        // The last spacing argument is padding * 1.2 truncated to int, so a padding of 11 px gives
        // 13 px.
        mRecyclerView.setDivider(new FeedItemDecoration(padding, 0, padding, (int) (padding * 1.2F)));
        mRecyclerView.setLoadMoreEnable(false);
        mDraftAdapter = new DraftAdapter(this, R.layout.item_drafts, mAdapterData);
        mRecyclerView.setAdapter(mDraftAdapter);
        mRecyclerView.setOnItemClickListener(this.mOnitemClickListener);
        // Runs only after the adapter is set, because init() calls notifyDataSetChanged on
        // mDraftAdapter, which would still be null before that.
        init();
    }

    final void init()
    {
        mAdapterData.clear();
        mAdapterData.addAll(FeedUtils.getDraftList(this));
        mDraftAdapter.notifyDataSetChanged();
    }
    private void showPop(final Feed feed, final View view)
    {
        // Dismisses any dialog left from an earlier tap, so only one menu is on screen and the
        // field always points at the dialog that the listener below dismisses.
        if (mPopwindowCopyBoardView != null)
        {
            mPopwindowCopyBoardView.dismiss();
            mPopwindowCopyBoardView = null;
        }
        List<String> data = new ArrayList();
        data.add("编辑");
        data.add("删除");
        mPopwindowCopyBoardView = new MenuListDialog(this, "", data,
                (parent, view1, position, id) -> {
            mPopwindowCopyBoardView.dismiss();
            // Position 0 opens FeedCreateActivity with the draft under the "key" extra; position 1
            // asks for confirmation before deleting.
            if (position == 0)
            {
                Intent intent2 = new Intent(DraftBoxActivity.this, FeedCreateActivity.class);
                intent2.putExtra("key", feed);
                DraftBoxActivity.this.startActivity(intent2);
            }
            else if (position == 1)
            {
                DialogUtils.showAlertDialog(DraftBoxActivity.this, "确定要删除吗?", "删除", "取消", new DialogUtils.DialogSureClickListener()
                {
                    public void onSureClick()
                    {
                        FeedUtils.deleteFeed(feed.getFeed_id(), view.getContext());
                        // Status 11 falls into the default branch of this activity's own
                        // onEventMain, so the post reaches other subscribers while the list here
                        // is reloaded directly by init() right after.
                        feed.setStatus(11);
                        EventBus.getDefault().post(feed);
                        BaseActivity.showToast("删除成功");
                        DraftBoxActivity.this.init();
                    }
                });
            }
        });
        mPopwindowCopyBoardView.show();
    }

    /**
     * Initialized during construction, so it is already set when initView passes it to the
     * recycler in onCreate.
     */
    BaseQuickAdapter.OnItemClickListener mOnitemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Feed feed;
            feed = mDraftAdapter.getItem(position);
            showPop(feed, view);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(Feed feed)
    {
        if (feed != null)
        {
            // Status 8 deletes the draft by feed id and reloads, 12 only reloads, and any other
            // status, such as the 11 posted after a local delete, is ignored. A null event is
            // skipped.
            switch (feed.getStatus())
            {
                default:
                    return;
                case 8:
                    FeedUtils.deleteFeed(feed.getFeed_id(), this);
                    init();
                    return;
                case 12:
                    break;
            }
            init();
        }
    }

    protected void onDestroy()
    {
        // Pairs with the register call in onCreate; without it EventBus would keep delivering
        // events to, and holding a reference to, the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected boolean isSupportSwipeBack()
    {
        return true;
    }
}
