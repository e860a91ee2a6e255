/*
 * Builds its children in code: the list inside a SwipeRefreshLayout, then a full-size message view
 * and a small bottom progress bar stacked over it. mCurrentState is shared by the pull callback,
 * the message tap, the scroll listener and onRefreshCompleted. It keeps a load-more from starting
 * during another request and a pull from starting during a load-more. The adapter observer only
 * ever hides the message; showing it is left to the caller.
 */
package com.lorverio.library.widget.recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;

/**
 * A vertical RecyclerView with pull-to-refresh (a SwipeRefreshLayout around the list) and
 * load-more (asked for when the list is scrolled down to its last row).
 * <p>
 * getCurrentState tells a data callback why it was asked: 0 for a first load started by the
 * caller, 1 for a refresh, 2 for a load-more. The caller ends a refresh or load-more with
 * onRefreshCompleted, which returns the state to 0. An empty or error message can be shown over the
 * list; tapping it asks for a refresh, and it hides itself as soon as the adapter has rows.
 */
public class PullRecyclerView extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOAD_MORE = 2;

    private static final String TEXT_EMPTY = "暂无数据";
    private static final String TEXT_ERROR = "加载失败，点击重试";

    public RecyclerView mRecyclerView;
    public LinearLayoutManager mLayoutManager;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mStateView;
    private ProgressBar mLoadMoreView;

    /**
     * Set to 1 or 2 just before the listener is called, and back to 0 only by onRefreshCompleted;
     * until the caller completes, no further load-more is asked for.
     */
    private int mCurrentState = STATE_NORMAL;
    private boolean mLoadMoreEnable;
    private OnRefreshAndLoadListener mListener;
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Kept for its row count, which the scroll listener and the observer read.
     */
    private BaseRecyclerAdapter<?> mAdapter;

    public PullRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mStateView = new TextView(context);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStateView.setTextColor(0xff999999);
        mStateView.setVisibility(GONE);
        // Added after the swipe layout, so it is drawn over the list and takes the taps.
        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLoadMoreView = new ProgressBar(context);
        mLoadMoreView.setVisibility(GONE);
        addView(mLoadMoreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
        mStateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mStateView.setVisibility(GONE);
                // setRefreshing does not call the refresh listener, so the spinner is shown here
                // and the refresh is started directly.
                mSwipeRefreshLayout.setRefreshing(true);
                startRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks only while scrolling down, with load-more on, nothing running, a listener
                // and a non-empty adapter, and once the last row is visible: with 20 rows, when
                // position 19 shows. The state is set first, so later scroll events do nothing
                // until onRefreshCompleted.
                if (dy > 0 && mLoadMoreEnable && mCurrentState == STATE_NORMAL && mListener != null
                        && mAdapter != null && mAdapter.getItemCount() > 0
                        && mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    mCurrentState = STATE_LOAD_MORE;
                    mLoadMoreView.setVisibility(VISIBLE);
                    mListener.onLoadMore();
                }
            }
        });
    }

    private void startRefresh() {
        // A pull during a load-more, or with no listener, is refused and its spinner stopped at
        // once, so it does not keep spinning.
        if (mListener == null || mCurrentState == STATE_LOAD_MORE) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mCurrentState = STATE_REFRESH;
        mListener.onRefresh();
    }

    public void setAdapter(BaseRecyclerAdapter<?> adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        // A listener set before the adapter was stored, and it is applied now.
        if (mOnItemClickListener != null) {
            adapter.setOnItemClickListener(mOnItemClickListener);
        }
        // Only a full change or an insertion hides the message; removing rows never shows it
        // again.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                hideStateViewIfFilled();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                hideStateViewIfFilled();
            }
        });
    }

    private void hideStateViewIfFilled() {
        if (mAdapter.getItemCount() > 0) {
            mStateView.setVisibility(GONE);
        }
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    public void setOnRefreshAndLoadListener(OnRefreshAndLoadListener listener) {
        mListener = listener;
    }

    public void setPullToRefreshEnable(boolean enable) {
        // A disabled SwipeRefreshLayout ignores the pull gesture, while the list still scrolls.
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void setDivider(RecyclerView.ItemDecoration decoration) {
        // Each call adds another decoration, and earlier ones stay.
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Ends the running refresh or load-more and returns the state to 0.
     */
    public void onRefreshCompleted() {
        mCurrentState = STATE_NORMAL;
        // Both indicators are cleared, whichever of the two was running.
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadMoreView.setVisibility(GONE);
    }

    /**
     * Shows the "no data" message over the list.
     */
    public void setEmptyView() {
        // The adapter is not checked here; the message stays until it is tapped or the adapter
        // reports rows.
        mStateView.setText(TEXT_EMPTY);
        mStateView.setVisibility(VISIBLE);
    }

    /**
     * Shows the "loading failed" message over the list.
     */
    public void setErrorView() {
        mStateView.setText(TEXT_ERROR);
        mStateView.setVisibility(VISIBLE);
    }

    public interface OnRefreshAndLoadListener {
        void onRefresh();

        void onLoadMore();
    }
}
