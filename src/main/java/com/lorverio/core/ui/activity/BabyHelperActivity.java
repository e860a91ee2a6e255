/*
 * Shows a header and a tabbed pager with four titled tabs, each registered with the
 * BabyHelperFragment class and null arguments. ButterKnife fills the annotated fields once
 * setContentView has inflated the layout. initView then passes the tabs and the pager to a
 * TabLayoutAdapter.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.ui.adapter.TabLayoutAdapter;
import com.lorverio.core.ui.fragment.BabyHelperFragment;
import com.lorverio.core.widget.CircleImageView;

public class BabyHelperActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.circleimage)
    CircleImageView circleimage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.focus)
    Button focus;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Tab titles in display order; one tab is added per entry, so the number of titles sets the
     * number of tabs.
     */
    private String[] mlists = {"推荐", "健康育儿", "宝贝故事", "学说英语"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_helper);
        ButterKnife.bind(this);
        initToolBar(mToolbar, getString(R.string.babyhelper));
        initView();

    }

    private void initView() {
        // The adapter is held only in this local variable; it receives the fragment manager, the
        // tabs and the pager together.
        TabLayoutAdapter adapter = new TabLayoutAdapter(getSupportFragmentManager(), tabs, viewpager);
        for (int i = 0; i < mlists.length; i++) {
            adapter.addFragment(mlists[i], BabyHelperFragment.class, null);
        }
    }
}
