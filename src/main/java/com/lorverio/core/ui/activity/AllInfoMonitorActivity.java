/*
 * Hosts a FeedMonitorFragment in feed_list_container beneath a toolbar titled with the
 * info-monitor string.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.ui.fragment.FeedMonitorFragment;

public class AllInfoMonitorActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_list);
        // Binding has to follow setContentView so that the toolbar view already exists.
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.info_monitor));
        initFragment();
    }

    private void initFragment() {
        FeedMonitorFragment tabPhotoaFragment = new FeedMonitorFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.feed_list_container, tabPhotoaFragment, TAG).show(tabPhotoaFragment).commit();
        // Runs the commit at once rather than later, so the fragment is attached by the time
        // onCreate returns.
        getSupportFragmentManager().executePendingTransactions();
    }
}
