package com.lorverio.core.base;

import java.lang.reflect.Field;

/**
 * The application Robolectric uses in tests (it picks Test + the manifest's application class). ButterKnife turns
 * clicks off after each click until a message it posts on the main looper runs; a test that ends before then would
 * leave clicks off for every later test in the JVM. Each test starts with them on, as a fresh app would.
 * Screens of earlier tests are never destroyed, so they stay registered on the default EventBus and would go on
 * receiving (and acting on: requests, toasts, database reads) the events of every later test; each test starts with
 * a default bus without subscribers, as a fresh app would.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            for (String bus : new String[]{"org.greenrobot.eventbus.EventBus", "de.greenrobot.event.EventBus"}) {
                Field instance = Class.forName(bus).getDeclaredField("defaultInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
