/*
 * Configures the block-mode feed with setToday(1) and keyword id 0. It also copies every feed
 * count reported to setFeedCount into an optional TextView that the caller supplies through
 * setNumText.
 */
package com.lorverio.core.ui.fragment;

import android.widget.TextView;

import com.lorverio.core.common.Constant;
import com.lorverio.core.common.FeedConfigure;

public class FeedMonitorTodayFragment extends FeedFragment {
    @Override
    protected FeedConfigure getFeedConfigure() {
        FeedConfigure configure = new FeedConfigure(Constant.FEED_MODE_BLOCK);
        configure.setToday(1);//仅今日
        configure.setKeyword_id(0);
        return configure;
    }
    /**
     * This stays null until setNumText is called, so counts reported before then reach only the
     * base class.
     */
    private TextView mTextView;
    @Override
    protected void setFeedCount(int count) {
        super.setFeedCount(count);
        if (mTextView != null){
            // The count is shown as plain decimal text; for example, 12 becomes "12".
            mTextView.setText(String.valueOf(count));
        }
    }

    public void setNumText(TextView textView) {
        mTextView = textView;
    }
}
