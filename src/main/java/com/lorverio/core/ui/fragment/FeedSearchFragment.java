/*
 * Configures a search feed from its arguments. The keyword comes from "key_keyword", and a numeric
 * type comes from the Constant.KEY_TYPE string.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;

import com.lorverio.core.common.Constant;
import com.lorverio.core.common.FeedConfigure;

public class FeedSearchFragment extends FeedFragment {
    @Override
    protected FeedConfigure getFeedConfigure() {
        FeedConfigure configure = new FeedConfigure();
        Bundle data = getArguments();
        if (data != null){
            String keyword = data.getString("key_keyword");
            String type = data.getString(Constant.KEY_TYPE);
            configure.setKeyword(keyword);
            // The mode becomes FEED_MODE_SEARCH only when a type string is present; otherwise it
            // keeps whatever the no-argument FeedConfigure constructor set.
            if (type != null) {
                // The type is parsed as decimal, so "3" gives type 3; text that is not a number
                // throws NumberFormatException here.
                configure.setType(Integer.parseInt(type));
                configure.setMode(Constant.FEED_MODE_SEARCH);
            }
        }
        return configure;
    }
}
