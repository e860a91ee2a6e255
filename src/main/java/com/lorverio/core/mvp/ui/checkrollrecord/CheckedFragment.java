/*
 * Shows one attendance category from a CheckRollRecord in a RecyclerView. The category comes from
 * the "key" argument: 0 is normal, in a four-column grid; 1 is sick, in a reversed list; 2 is
 * casual, in a plain list. onCreateView must run first to inflate the layout and bind
 * recyclerView. onActivityCreated then reads "key" and the serialized "msg", builds all three
 * adapters over the fragment's lists, and fills only the selected list.
 */
package com.lorverio.core.mvp.ui.checkrollrecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.mvp.model.CheckRollRecord;
import com.lorverio.core.ui.adapter.CasuaAdapter;
import com.lorverio.core.ui.adapter.CheckedNormalAdapter;
import com.lorverio.core.ui.adapter.UncheckedAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckedFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * A value outside 0 to 2 leaves the RecyclerView with no layout manager or adapter.
     */
    int position;
    private List<CheckRollRecord.CheckrollsBean.SickBean> sick = new ArrayList<>();
    private List<CheckRollRecord.CheckrollsBean.CasualBean> casual = new ArrayList<>();
    private List<CheckRollRecord.CheckrollsBean.NormalBean> normal = new ArrayList<>();
    private View view;
    private UncheckedAdapter uncheckedAdapter;
    private CheckedNormalAdapter normalAdapter;
    private CasuaAdapter casuaAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared first so that running onActivityCreated again on the same instance does not
        // duplicate entries.
        sick.clear();
        casual.clear();
        normal.clear();
        uncheckedAdapter = new UncheckedAdapter(getActivity(), sick);
        normalAdapter = new CheckedNormalAdapter(getActivity(), normal);
        casuaAdapter = new CasuaAdapter(getActivity(), casual);

        Bundle data = getArguments();
        // The fragment must be created with arguments holding "key" and "msg"; without them data
        // is null and this line throws.
        position = data.getInt("key");
        CheckRollRecord msg = (CheckRollRecord) data.getSerializable("msg");

        // The test spans all three categories, so with position 1, no sick entries and some normal
        // ones, this branch still runs and shows an empty sick list.
        if (msg.getCheckrolls().getCasual().size() > 0 || msg.getCheckrolls().getNormal().size() > 0 || msg.getCheckrolls().getSick().size() > 0) {
            if (position == 0) {
                normal.addAll(msg.getCheckrolls().getNormal());
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(normalAdapter);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            } else if (position == 1) {
                sick.addAll(msg.getCheckrolls().getSick());
                // reverseLayout is true, so the first sick entry sits at the bottom and later
                // entries stack above it.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(uncheckedAdapter);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            } else if (position == 2) {
                casual.addAll(msg.getCheckrolls().getCasual());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(casuaAdapter);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            }
        } else {
            // When every category is empty, the adapters are only notified; none is attached, so
            // the RecyclerView stays blank.
            uncheckedAdapter.notifyDataSetChanged();
            normalAdapter.notifyDataSetChanged();
            casuaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_check, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


}
