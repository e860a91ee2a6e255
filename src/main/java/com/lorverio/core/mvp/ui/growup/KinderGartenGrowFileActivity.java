/*
 * Shows a GrowFileFragment in the frame container under a toolbar titled with the grow-record
 * string.
 */
package com.lorverio.core.mvp.ui.growup;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;

public class KinderGartenGrowFileActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.frame)
    FrameLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framelayout);
        // Binding has to come after setContentView so that toolbar and frame can be found.
        // initToolBar then uses the bound toolbar.
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.grow_record));
        initView();
    }

    private void initView() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ts = manager.beginTransaction();
        GrowFileFragment fragment = new GrowFileFragment();
        // replace takes out any fragment already in the frame before adding this one, so each run
        // of initView leaves a single GrowFileFragment there.
        ts.replace(R.id.frame, fragment);
        ts.commit();
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }
}
