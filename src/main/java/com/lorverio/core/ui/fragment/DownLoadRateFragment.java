/*
 * Shows a list of download-rate entries fetched through LorverioApi.getStaDownRate. onCreateView
 * inflates and binds the layout, then initDate attaches a DownRateAdapter over mList and starts
 * getData. On success the callback refills mList and tells the adapter to redraw; on failure it
 * shows the network-error toast.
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

public class DownLoadRateFragment extends BaseFragment {

    /**
     * 显示数目
     */
    private int mLimit = 10;

    /**
     * getData refills this object in place and never reassigns it, because it is the list handed
     * to the adapter in initDate.
     */
    private List<DownRate.ListsBean> mList = new ArrayList<>();

    @BindView(R.id.listview)
    ListView listView;
    
    private DownRateAdapter mAdapter;

    public static DownLoadRateFragment getInstance() {
        return new DownLoadRateFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_down_rate, container, false);
        // Binding has to come before initDate, which calls setAdapter on listView.
        ButterKnife.bind(this, v);
        initDate();
        return v;
    }

    private void initDate() {
        mAdapter = new DownRateAdapter(getContext(), mList, R.layout.item_down_rate);
        listView.setAdapter(mAdapter);
        // The request starts only after mAdapter exists, because the success callback calls
        // mAdapter.notifyDataSetChanged.
        getData();
    }

    /**
     * Each successful call replaces the contents of mList with the fetched entries, so calling
     * it twice does not show entries twice.
     */
    public void getData() {
        // mLimit, 10, is passed as the number of entries to request.
        LorverioApi.getInstance().getStaDownRate(mLimit, new LorverioCallback<DownRate>() {
            @Override
            public void onSuccess(DownRate downRate, String s) {
                mList.clear();
                mList.addAll(downRate.getLists());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int i, String s) {
                showToast(getString(R.string.net_error));
            }
        });
    }
}
