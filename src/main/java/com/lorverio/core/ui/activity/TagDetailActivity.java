/*
 * Shows the feed list for one tag. The tag's name and id come from the launching bundle: the name
 * titles the toolbar, and the id is handed to a FeedTagFragment placed in the feed list container.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.ui.fragment.FeedTagFragment;

public class TagDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private int mTagId;
    private String mTagName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_list);
        ButterKnife.bind(this);
        // Must come before initToolBar, which reads mTagName.
        getBundle();
        initToolBar(mToolbar, mTagName);
        FeedTagFragment feedTagFragment = new FeedTagFragment();
        Bundle b = new Bundle();
        b.putInt("key", mTagId);
        feedTagFragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(R.id.feed_list_container, feedTagFragment, TAG).show(feedTagFragment).commitAllowingStateLoss();
        // Runs the replace transaction now instead of on a later pass, so the fragment is attached
        // by the end of onCreate.
        getSupportFragmentManager().executePendingTransactions();
    }

    public void getBundle() {
        mTagName = getStringFromBundle("key_tag_name");
        mTagId = getIntFromBundle("key_tag_ids");
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }
}
