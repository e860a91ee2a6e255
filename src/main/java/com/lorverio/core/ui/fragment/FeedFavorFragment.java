/*
 * Puts the inherited feed in favorite mode; it reads no arguments, so every instance gets the same
 * configuration.
 */
package com.lorverio.core.ui.fragment;

import com.lorverio.core.common.Constant;
import com.lorverio.core.common.FeedConfigure;

public class FeedFavorFragment extends FeedFragment {
    @Override
    protected FeedConfigure getFeedConfigure() {
        return new FeedConfigure(Constant.FEED_MODE_FAVOR);
    }
}
