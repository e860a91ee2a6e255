/*
 * Shows two ranking tabs, download rate and activity, in one tab layout. The titles and the
 * fragments are built as parallel lists and handed together to CommonTabLayout, which places the
 * selected fragment in the R.id.fenyun container.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.ui.fragment.DownLoadRateAllFragment;
import com.lorverio.core.ui.fragment.VitalityAllFragment;
import com.lorverio.core.widget.CommonTabLayout;
import com.lorverio.core.widget.CustomTabEntity;
import com.lorverio.core.widget.TabEntity;

import java.util.ArrayList;

/**
 * 排行：下载率榜、活跃度榜
 */
public class CloudRateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_fenyun)
    CommonTabLayout tabFenyun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_rate);
        ButterKnife.bind(this);
        initToolBar(toolbar,getString(R.string.cloud_rate));
        initView();
    }

    private void initView() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        String[] rate = new String[]{"下载率榜","活跃度榜"};
        for (int i = 0; i < rate.length; i++) {
            mTabEntities.add(new TabEntity(rate[i]));
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The fragment order must match the title order: index 0 is the download-rate list, index
        // 1 the activity list.
        fragments.add(DownLoadRateAllFragment.getInstance());
        fragments.add(VitalityAllFragment.getInstance());
        tabFenyun.setTabData(mTabEntities, this, R.id.fenyun, fragments);
    }
}
