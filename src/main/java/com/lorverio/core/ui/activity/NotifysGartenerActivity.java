/*
 * Shows a pull-to-refresh, load-more list of notices, fetched ten at a time from
 * LorverioApi.getNoticList, and opens NotifysDetailActivity for a tapped item. onCreate binds the
 * views, sends message 1 to the inherited handler, sets the toolbar and builds the list, which
 * starts the first fetch. Every fetch goes through getData. Its callback reads the list widget's
 * current state to choose between replacing and appending, and it sends message 2 to the handler
 * on both success and error.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 园长通知列表页面
 */
public class NotifysGartenerActivity extends BaseActivity{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView_notifys)
    PullRecyclerView mRecyclerView;
    private NotifysAdapter mAdapter;
    private Dialog mDialog;
    /**
     * Holds only the items of the latest response that arrived in state 0. Refresh and load-more
     * results go straight to the adapter.
     */
    private List<Feed> mList;
    private ImageView mImgCancle;
    private Button mBtnCancle;
    private Button mBtnOk;
    private TextView mTvNum;
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifys);

        ButterKnife.bind(this);
        handler.sendEmptyMessage(1);
        initToolBar(toolbar,getString(R.string.notifys));
        initRecycleView();
    }


    /**
     * The decoration pads left and right by feed_padding and the bottom by 1.2 times that,
     * truncated to an int, so a padding of 13 gives a bottom gap of 15. The adapter and listeners
     * are in place before getData(false) starts the first request.
     */
    private void initRecycleView() {
        int padding = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        mRecyclerView.setDivider(new FeedItemDecoration(padding, 0, padding, (int) (1.2f * padding)));
        mRecyclerView.setPullToRefreshEnable(true);
        mRecyclerView.setLoadMoreEnable(true);
        mAdapter = new NotifysAdapter(this, R.layout.item_notify, new ArrayList<Feed>());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnRefreshAndLoadListener(mListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnItemClickListener(mOnItemClickListener);
        getData(false);
    }

    /**
     * A refresh starts again from offset 0, while a load-more continues from the current item
     * count.
     */
    PullRecyclerView.OnRefreshAndLoadListener mListener=new PullRecyclerView.OnRefreshAndLoadListener() {
        @Override
        public void onRefresh() {
            getData(false);
        }

        @Override
        public void onLoadMore() {
            getData(true);
        }
    };

    /**
     * offset is the number of items already in the adapter when loading more, and 0 otherwise.
     * With 20 items shown, a load-more asks for items 20 to 29.
     */
    public void getData(final boolean isLoadMore) {
        int offset = isLoadMore ? mAdapter.getDataSize() : 0;
        int limit = 10;
        LorverioApi.getInstance().getNoticList(offset, limit, new LorverioCallback<FeedList>() {
            @Override
            public void onSuccess(FeedList feed_list, String remind) {
                // state 0: first load, 1: pull to refresh, 2: load more
                if(mRecyclerView.getCurrentState()== 0){
                    // In state 0, a null or empty result shows the empty view instead of filling
                    // the list.
                    mList=feed_list.getFeeds();
                    if( mList==null||mList.size()==0){
                        mRecyclerView.setEmptyView();
                    }else{
                        mAdapter.replaceAll(mList);
                    }
                }else{
                    // A refresh replaces all items and a load-more appends to them. Any other
                    // state leaves the items unchanged but still completes the refresh.
                    if(mRecyclerView.getCurrentState()== 1){
                        mAdapter.replaceAll(feed_list.getFeeds());
                    }else if(mRecyclerView.getCurrentState()==2){
                        mAdapter.addAll(feed_list.getFeeds());
                    }
                    mRecyclerView.onRefreshCompleted();
                }
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(int code, String remind) {
                // On failure, items already shown stay in place. The error view replaces the list
                // only when nothing has been loaded.
                handler.sendEmptyMessage(2);
                NotifysGartenerActivity.this.showToast(remind);
                mRecyclerView.onRefreshCompleted();
                if(mAdapter.getDataSize()==0){
                    mRecyclerView.setErrorView();
                }
            }
        });
    }

    BaseQuickAdapter.OnItemClickListener mOnItemClickListener=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle=new Bundle();
            // The detail screen gets the item under the key "feed_detail".
            bundle.putSerializable("feed_detail", mAdapter.getItem(position));
            openActivity(NotifysDetailActivity.class,bundle);
        }
    };

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }
    private void showDialogDelete(int layoutRes) {
        mDialog = new Dialog(this, R.style.Theme_dialog);
        View view = LayoutInflater.from(this).inflate(layoutRes, null);
        mDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImgCancle = (ImageView) view.findViewById(R.id.img_cancle);
        mBtnCancle = (Button) view.findViewById(R.id.btn_cancel);
        mBtnOk = (Button) view.findViewById(R.id.btn_ok);
        mTvNum = (TextView) view.findViewById(R.id.tv_one);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.show();
    }

}
