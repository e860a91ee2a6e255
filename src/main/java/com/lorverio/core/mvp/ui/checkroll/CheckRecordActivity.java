/*
 * Two-page screen whose segment tab bar and ViewPager are kept in step in both directions.
 * Selecting a tab moves the pager, and a page change selects the matching tab. initView builds the
 * fragments list once, and PagerAdapter reads both that list and mTitles by the same index. The
 * finish and leave buttons share onClick, which either closes the screen or opens LeaveActivity.
 */
package com.lorverio.core.mvp.ui.checkroll;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.mvp.ui.checkrollrecord.CheckRollRecordFragment;
import com.lorverio.core.mvp.ui.leave.LeaveActivity;
import com.lorverio.core.widget.SegmentTabLayout;

import java.util.ArrayList;

/**
 *
 * 考勤记录管理
 */
public class CheckRecordActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.segTablayout)
    SegmentTabLayout segTablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.img_finish)
    ImageButton imgFinish;
    @BindView(R.id.image_leave)
    ImageView imageLeave;
    /**
     * Matched by index with fragments: entry 0 titles TodayCheckRollFragment and entry 1 titles
     * CheckRollRecordFragment.
     */
    private String[] mTitles={"今日点名","考勤统计"};

/**
 * Must be filled before the adapter is set, since getCount reads its size. Its order decides which
 * page each tab shows.
 */
private ArrayList<Fragment> fragments=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_record);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        fragments.add(new TodayCheckRollFragment());
        fragments.add(new CheckRollRecordFragment());
        viewpager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        segTablayout.setTabData(mTitles);

        // Tab to pager direction of the sync. The pager to tab direction is handled in
        // onPageSelected below.
        segTablayout.setOnTabSelectListener(position ->viewpager.setCurrentItem(position) );
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                segTablayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
       // Opens on the first page, the one titled by mTitles[0].
       viewpager.setCurrentItem(0);

    }


    /**
     * Both views are wired to this method by CheckRecordActivity_ViewBinding, and the view id
     * picks the action.
     */
    @OnClick({R.id.img_finish,R.id.image_leave})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_finish:
                finish();
                break;
            case R.id.image_leave:
               openActivity(LeaveActivity.class);
                break;
        }
    }


    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of mTitles would throw, so titles must be at least as many
            // as fragments.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initView and does not create a new one.
            return fragments.get(position);
        }
    }
}
