/*
 * Builds a two-tab resource screen. onCreateView inflates the layout, binds tabs and viewpager
 * through ButterKnife, and then calls initView, which pages a story fragment and an article
 * fragment and links the tab strip to the pager.
 */
package com.lorverio.core.mvp.ui.abilitytraining;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.mvp.ui.resource.ArticleFragment;
import com.lorverio.core.mvp.ui.resource.StoryFragment;
import com.lorverio.core.ui.adapter.ResourceLibraryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源库
 */
public class ResourceLibraryFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private View view;
    /**
     * Tab titles by position; their order must match fragmentList, so index 0 is the story page
     * and index 1 the article page.
     */
    public String[] mTitles = {"故事", "文章"};
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_resource_library, container, false);
        // Binding must run before initView, which uses the bound tabs and viewpager fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        fragmentList.add(new StoryFragment());
        fragmentList.add(new ArticleFragment());
        // The child fragment manager is used because the pages live inside this fragment.
        viewpager.setAdapter(new ResourceLibraryAdapter(getChildFragmentManager(), fragmentList, mTitles));
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setupWithViewPager(viewpager);
        tabs.setOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tapped tab's position.
        int position = tab.getPosition();
        viewpager.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
