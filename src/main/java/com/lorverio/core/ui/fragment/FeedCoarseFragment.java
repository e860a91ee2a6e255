/*
 * Builds a default-mode feed configuration narrowed to departments. The "key" string argument goes
 * to setDeptIds, and with no arguments bundle no department ids are set.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;

import com.lorverio.core.common.Constant;
import com.lorverio.core.common.FeedConfigure;

public class FeedCoarseFragment extends FeedFragment {
    @Override
    protected FeedConfigure getFeedConfigure() {
        FeedConfigure configure = new FeedConfigure(Constant.FEED_MODE_DEFAULT);
        Bundle data = getArguments();
        if (data != null){
            // Bundle.getString returns null when "key" is absent, so a bundle without it passes
            // null to setDeptIds.
            String id = data.getString("key");
            configure.setDeptIds(id);
        }
        return configure;
    }
}
