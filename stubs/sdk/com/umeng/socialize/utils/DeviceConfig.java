// Stand-in for the Umeng share SDK's DeviceConfig: exposes the application Context in the static
// field `context`, so the app's code can run without the vendor service. The field is filled from the
// running process's Application when the class is first used.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
