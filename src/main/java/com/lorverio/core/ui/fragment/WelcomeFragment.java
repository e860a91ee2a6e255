/*
 * Shows a swipeable set of four welcome pages. The page views are taken from a separate resource
 * layout, detached from it and handed to a BaseViewPagerAdapter on the fragment's ViewPager.
 * Tapping the fourth page opens LoginActivity and finishes the host activity.
 */
package com.lorverio.core.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.ui.activity.LoginActivity;
import com.lorverio.core.ui.adapter.BaseViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragment extends BaseFragment {

    private ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_welcom, container, false);
        initView(inflater, view);
        return view;
    }

    private void initView(LayoutInflater inflater, View view) {
        // Inflated with no parent only to look up the four page views by id.
        View resourceView = inflater.inflate(R.layout.layout_welcome_resource, null, false);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);

        List<View> viewList = new ArrayList<>();
        View view1 = resourceView.findViewById(R.id.welcome_1);
        View view2 = resourceView.findViewById(R.id.welcome_2);
        View view3 = resourceView.findViewById(R.id.welcome_3);
        View view4 = resourceView.findViewById(R.id.welcome_4);
        ((ViewGroup) resourceView).removeAllViews();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);
        // Finishing the activity after starting login means Back does not return to these pages.
        view4.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        });
        mViewPager.setAdapter(new BaseViewPagerAdapter(viewList));
    }
}
