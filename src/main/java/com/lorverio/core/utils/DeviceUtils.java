package com.lorverio.core.utils;

/**
 * Screen size and version code, as MainDeviceUtils reads them.
 */
public class DeviceUtils {

    public static int getScreenWidth() {
        return MainDeviceUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return MainDeviceUtils.getScreenHeight();
    }

    public static int getVersionCode() {
        return MainDeviceUtils.getVersionCode();
    }
}
