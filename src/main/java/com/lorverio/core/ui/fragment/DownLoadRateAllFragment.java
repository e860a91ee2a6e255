/*
 * Shows a download ranking list. onCreateView binds the ListView, attaches an adapter over mList
 * and requests the ranking, and getData replaces mList with the result. mLimit, which stays 0
 * here, is sent with each request.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.model.system.DownRate;
import com.lorverio.core.ui.adapter.DownRateAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownLoadRateAllFragment extends BaseFragment {
    @BindView(R.id.listview)
    ListView listView;

    private DownRateAdapter mAdapter;
    private List<DownRate.ListsBean> mList = new ArrayList<>();
    /**
     * Never changed in this class, so every request passes 0.
     */
    private int mLimit = 0;

    /**
     * Returns a new fragment with no arguments set.
     */
    public static DownLoadRateAllFragment getInstance() {
        DownLoadRateAllFragment fragment = new DownLoadRateAllFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_down_rate, container, false);
        ButterKnife.bind(this, view);
        initDate();
        return view;
    }

    private void initDate() {
        // The adapter is created over mList before the fetch, so the callback only has to refill
        // that list and notify.
        mAdapter = new DownRateAdapter(getContext(), mList, R.layout.item_down_rate);
        listView.setAdapter(mAdapter);

        getData();

    }


    /**
     * @description 下载排行榜
     */
    public void getData() {
        // This is public and replaces the rows on success, so repeated calls show the latest
        // list.
        LorverioApi.getInstance().getStaDownRate(mLimit, new LorverioCallback<DownRate>() {
            @Override
            public void onSuccess(DownRate downRate, String msg) {
                mList.clear();
                mList.addAll(downRate.getLists());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On failure a network-error toast appears and the current rows stay.
                showToast(getString(R.string.net_error));
            }
        });
    }


}
