/*
 * Shows a three-column grid of ten entries, the strings "0" to "9", through KinderGartenerAdapter,
 * and opens a screen when the first or second cell is tapped. onCreateView binds the views, then
 * initRecycleView fills the list and attaches the adapter and the shared click listener.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.mvp.ui.kendergartenleaderemail.LeaderEmailBoxActivity;
import com.lorverio.core.ui.activity.ActiveTagActivity;
import com.lorverio.core.ui.adapter.KinderGartenerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;
import com.lorverio.library.widget.recycler.layoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class KindergartenerFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Column count, used by both layout managers below.
     */
    private int column = 3;

    private List<String> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmment_kindergartener, container, false);
        ButterKnife.bind(this, view);
        initRecycleView();
        return view;
    }

    /**
     * Position 0 opens LeaderEmailBoxActivity and position 1 opens ActiveTagActivity; taps on any
     * other cell do nothing.
     */
    BaseQuickAdapter.OnItemClickListener listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            switch (position) {
                case 0://校长信箱
                    openActivity(LeaderEmailBoxActivity.class);
                    break;
                case 1:
                    openActivity(ActiveTagActivity.class);
                    break;
            }
        }
    };

    private void initRecycleView() {
        // Fills mList with the strings "0" to "9". mList is cleared first, so each new onCreateView
        // starts from ten entries.
        mList.clear();
        for (int i = 0; i < 10; i++) {
            mList.add(i + "");
        }
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), column);

        mRecyclerView.setLayoutManager(manager);
        // This call replaces the FullyGridLayoutManager set just above, so the grid ends up on a
        // GridLayoutManager with the same three columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), column));
        KinderGartenerAdapter adapter = new KinderGartenerAdapter(getContext(), R.layout.item_kindergartener, mList);
        mRecyclerView.setAdapter(adapter);
        // The same listener instance is shared by every adapter created on view recreation.
        adapter.setOnItemClickListener(listener);
    }
}
