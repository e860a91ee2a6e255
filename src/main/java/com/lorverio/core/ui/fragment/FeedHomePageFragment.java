/*
 * Configures the feed for a single account's home page. It sets FEED_MODE_HOMEPAGE and takes the
 * account id from the long "key" argument.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;

import com.lorverio.core.common.Constant;
import com.lorverio.core.common.FeedConfigure;

public class FeedHomePageFragment extends FeedFragment {

    @Override
    protected FeedConfigure getFeedConfigure() {
        FeedConfigure configure = new FeedConfigure();
        configure.setMode(Constant.FEED_MODE_HOMEPAGE);
        Bundle data = getArguments();
        if (data != null){
            // Bundle.getLong returns 0 when "key" is missing, so such a bundle sets account id 0.
            long id = data.getLong("key");
            configure.setAccountId(id);
        }
        return configure;
    }
}
