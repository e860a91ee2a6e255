package com.lorverio.core.mvp.event;

import org.greenrobot.eventbus.c;

public class EventFactory {
    /**
     * Always sends SAVERECIPE. The int id is boxed to an Integer and carried as the event's extra
     * data.
     */
    public static void send(int id) {
        c.a().c(new Event<>(EventType.SAVERECIPE,id));
    }
}
