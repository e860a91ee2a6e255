/*
 * Hosts the ability-training screen: it inflates the layout, binds views, then fills a segmented
 * tab bar with fragments chosen by the current user's role, and closes when the back image is
 * tapped. The organisation-teacher role gets a single resource-library tab, while every other role
 * gets two tabs with the training fragment first. A static callback on the training fragment
 * switches the tab bar to the second tab.
 */
package com.lorverio.core.mvp.ui.abilitytraining;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.widget.SegmentTabLayout;

import java.util.ArrayList;

public class AbilityTrainingActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.segTablayout)
    SegmentTabLayout segTablayout;
    /**
     * Titles pair by position with fragmentList: mTitles is used when two fragments are added,
     * mTitle when only one is.
     */
    private String mTitles[] = {"习惯养成", "资源库"};
    private String mTitle[] = {"资源库"};
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ability_training);
        // Binding must follow setContentView so the ids exist in the view tree, and must precede
        // initView, which uses segTablayout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER) {
            fragmentList.add(new ResourceLibraryFragment());
            segTablayout.setTabData(mTitle, this, R.id.frame, fragmentList);
            segTablayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        } else {
            fragmentList.add(new AbilityTrainingFragment());
            fragmentList.add(new ResourceLibraryFragment());
            segTablayout.setTabData(mTitles, this, R.id.frame, fragmentList);
            segTablayout.setCurrentTab(0);
        }

        AbilityTrainingFragment.setOnClick(() -> segTablayout.setCurrentTab(1));
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
