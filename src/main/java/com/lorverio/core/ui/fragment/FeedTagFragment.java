/*
 * Builds a default-mode feed configuration for a single tag. The int "key" argument becomes the
 * tag id string, and no tag filter is set without an arguments bundle.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;

import com.lorverio.core.common.Constant;
import com.lorverio.core.common.FeedConfigure;

public class FeedTagFragment extends FeedFragment {
    @Override
    protected FeedConfigure getFeedConfigure() {
        FeedConfigure configure = new FeedConfigure(Constant.FEED_MODE_DEFAULT);
        Bundle data = getArguments();
        if (data != null){
            int tagId = data.getInt("key");
            // The int is converted to text, so 15 becomes "15". Bundle.getInt returns 0 for a
            // missing key, which yields "0".
            configure.setTagIds(String.valueOf(tagId));
        }
        return configure;
    }
}
