package com.lorverio.core.utils;

import android.content.Context;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.upyun.Upyun;

/**
 * Points the app at one of its servers: 0 dev, 1 test, 2 stage, 3 prod (R.array.server_heads).
 * The system property "lorverio.server" overrides the address of every state.
 */
public class StateUtils {

    public static final String SERVER_PROPERTY = "lorverio.server";

    public static void readServerData(int state, Context context) {
        String[] heads = context.getResources().getStringArray(R.array.server_heads);
        String base = System.getProperty(SERVER_PROPERTY, heads[state]);
        URLS.url_head = base;
        URLS.share_head = base + "/share/feed/";
        URLS.group_head = base + "/group/";
        URLS.discover_head = base + "/discover/";
        URLS.prefixupyunimage = base + "/upyun/";
        URLS.prefixupyunvideo = base + "/upyun/";
        Upyun.IMAGE_ROOT = "image/";
        Upyun.VIDEO_ROOT = "video/";
    }
}
