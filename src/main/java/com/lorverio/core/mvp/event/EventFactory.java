/*
 * Posts a SAVERECIPE event carrying the id, autoboxed to Integer, to the default EventBus.
 */
package com.lorverio.core.mvp.event;

import org.greenrobot.eventbus.EventBus;

public class EventFactory {
    public static void send(int id) {
        EventBus.getDefault().post(new Event<>(EventType.SAVERECIPE,id));
    }
}
