/*
 * Generic event pairing an EventType with optional extra data of type T; both fields stay mutable
 * through setters, and toString prints both.
 */
package com.lorverio.core.mvp.event;

public class Event<T> {
    private T extraData;
    private EventType eventType;
    /**
     * Leaves extraData null, so receivers must check it before use.
     */
    public Event(EventType mEventType) {
        this.eventType = mEventType;
    }
    public Event(EventType eventType, T extraData) {
        this.eventType = eventType;
        this.extraData = extraData;
    }
    public T getExtraData() {
        return extraData;
    }
    public void setExtraData(T extraData) {
        this.extraData = extraData;
    }
    public EventType getEventType() {
        return eventType;
    }
    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }
    @Override
    public String toString() {
        return "Event [extraData=" + extraData + ", eventType=" + eventType
                + "]";
    }
}
