package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.chat.model.MessageEvent;
import com.lorverio.core.model.user.Group;
import com.lorverio.core.ui.adapter.ConverAdapter;
import com.lorverio.library.widget.recycler.PullRecyclerView;
import com.lorverio.library.widget.recycler.decoration.RecyclerDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab: the user's chat groups, each with its last message and its unread count. The
 * groups come from the server page by page (pull to refresh, scroll down for more); the unread
 * counts are read from the chat cache whenever a row is drawn, so the rows are redrawn when the tab
 * is shown again and when a chat message arrives.
 */
public class ConverFragment extends BaseFragment {
    private PullRecyclerView mRecyclerView;
    private ConverAdapter mAdapter;
    private final List<Group> mList = new ArrayList<>();

    private final LorverioCallback<List<Group>> mCallback = new LorverioCallback<List<Group>>() {
        @Override
        public void onSuccess(List<Group> groups, String message) {
            int state = mRecyclerView.getCurrentState();
            if (state == PullRecyclerView.STATE_LOAD_MORE) {
                mAdapter.addAll(groups);
            } else if (state == PullRecyclerView.STATE_NORMAL && groups.isEmpty()) {
                mRecyclerView.setEmptyView();
            } else {
                mAdapter.replaceAll(groups);
            }
            mRecyclerView.onRefreshCompleted();
        }

        @Override
        public void onError(int errorCode, String message) {
            mRecyclerView.onRefreshCompleted();
            // Rows already shown stay; the error message only replaces an empty list.
            if (mAdapter.getDataSize() == 0) {
                mRecyclerView.setErrorView();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        mRecyclerView = (PullRecyclerView) view.findViewById(R.id.recyclerView_feed);
        mRecyclerView.setDivider(new RecyclerDecoration(getContext(), RecyclerDecoration.HORIZONTAL));
        mRecyclerView.setPullToRefreshEnable(true);
        mRecyclerView.setLoadMoreEnable(true);
        mAdapter = new ConverAdapter(getContext(), R.layout.item_conversation, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnRefreshAndLoadListener(new PullRecyclerView.OnRefreshAndLoadListener() {
            @Override
            public void onRefresh() {
                getData(false);
            }

            @Override
            public void onLoadMore() {
                getData(true);
            }
        });
        EventBus.getDefault().register(this);
        getData(false);
        return view;
    }

    /**
     * A refresh asks from offset 0; a load-more asks from the number of groups already listed.
     */
    private void getData(boolean loadMore) {
        int offset = loadMore ? mAdapter.getDataSize() : 0;
        LorverioApi.getInstance().getGroupList(offset, mCallback);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The main screen hides and shows its tabs; counts may have changed meanwhile.
        if (!hidden) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.getType() == MessageEvent.Type.Come) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
