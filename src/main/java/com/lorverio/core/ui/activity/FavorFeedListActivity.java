/*
 * Hosts a FeedFavorFragment in the feed list container below the screen's toolbar.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.ui.fragment.FeedFavorFragment;

/**
 * @description 收藏
 */
public class FavorFeedListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_list);
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.myfavor));
        FeedFavorFragment feedFavorFragment = new FeedFavorFragment();
        // The commit allows state loss, and executePendingTransactions then runs the replace at
        // once, so the fragment is attached before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.feed_list_container, feedFavorFragment, TAG).show(feedFavorFragment).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

}
