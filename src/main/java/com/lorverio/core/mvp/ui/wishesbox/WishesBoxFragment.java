/*
 * Page for one department that shows that department's names in a two-column grid. onCreateView
 * inflates the layout, binds the RecyclerView and attaches an adapter backed by the list field.
 * onActivityCreated then reads the DataBean stored in the arguments under "msg", copies its names
 * into that same list and tells the adapter to refresh. The adapter must already exist when
 * onActivityCreated runs, so it relies on onCreateView running first.
 */
package com.lorverio.core.mvp.ui.wishesbox;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.mvp.model.WishesBoxEntity;
import com.lorverio.core.ui.adapter.WishesBoxAdapter;

import java.util.ArrayList;
import java.util.List;

public class WishesBoxFragment extends BaseFragment{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private View view;
    private WishesBoxAdapter adapter;
    /**
     * List shared with the adapter. It is refilled in place rather than replaced, so the adapter
     * sees the new names.
     */
    private List<String> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recipe_dishes, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new WishesBoxAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle){
            // Clearing first means that if this method runs again, the names are not added twice.
            list.clear();
            // "key" holds the page index set by the activity; here it is only written to the log.
            int position = bundle.getInt("key");
            // Expects the DataBean the activity stores under "msg", whose name list fills the
            // grid.
            WishesBoxEntity.DataBean dataBean= (WishesBoxEntity.DataBean) bundle.getSerializable("msg");
            Log.e("WishesBoxFragment",position +"----"+ dataBean.getName().toString() );
            list.addAll(dataBean.getName());
            adapter.notifyDataSetChanged();
        }
    }
}
