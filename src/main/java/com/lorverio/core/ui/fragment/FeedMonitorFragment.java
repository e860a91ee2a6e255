/*
 * Configures the feed in FEED_MODE_BLOCK with setToday(0) and keyword id 0.
 * FeedMonitorTodayFragment builds the same configuration except that it passes 1 to setToday.
 */
package com.lorverio.core.ui.fragment;

import com.lorverio.core.common.Constant;
import com.lorverio.core.common.FeedConfigure;

public class FeedMonitorFragment extends FeedFragment {
    @Override
    protected FeedConfigure getFeedConfigure() {
        FeedConfigure configure = new FeedConfigure(Constant.FEED_MODE_BLOCK);
        configure.setToday(0);//全部
        configure.setKeyword_id(0);
        return configure;
    }
}
