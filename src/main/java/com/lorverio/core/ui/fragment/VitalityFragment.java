/*
 * Fetches active-rate entries with a limit of 10 and shows them in a ListView. After the view is
 * inflated and bound, initData empties mList, attaches an ActiveRateAdapter backed by that list
 * and starts getData. When the request succeeds, the callback adds the entries to mList and calls
 * notifyDataSetChanged. The adapter reads the same list object, so it must not be reassigned. On
 * error a network-error toast is all that happens.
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
import com.lorverio.core.model.system.ActiveRate;
import com.lorverio.core.ui.adapter.ActiveRateAdapter;

import java.util.ArrayList;
import java.util.List;

public class VitalityFragment extends BaseFragment {


    @BindView(R.id.listview)
    ListView listview;
    private ActiveRateAdapter mAdapter;
    /**
     * Passed as the limit to getStaActiRate on every getData call.
     */
    private int mLimit = 10;
    private List<ActiveRate.ListsBean> mList = new ArrayList<>();

    public static VitalityFragment getInstance() {
        return new VitalityFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vitality, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // Emptied first because the field survives when the view is recreated.
        mList.clear();
        mAdapter = new ActiveRateAdapter(getContext(),mList,R.layout.item_active_rate);
        listview.setAdapter(mAdapter);
        getData();
    }

    public void getData() {
        LorverioApi.getInstance().getStaActiRate(mLimit, new LorverioCallback<ActiveRate>() {
            @Override
            public void onSuccess(ActiveRate activeRate, String msg) {
                // Appends, so each successful call adds to what the list already holds.
                mList.addAll(activeRate.getLists());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(getString(R.string.net_error));
            }
        });
    }
}
