/*
 * Returns the screen width in pixels from the context's current display metrics.
 */
package com.lorverio.core.mainmedia.utils;

import android.content.Context;

/**
 * Screen size.
 */
public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
