/*
 * The three kinds of event an Event can be tagged with.
 */
package com.lorverio.core.mvp.event;

public enum EventType {
    SAVERECIPE,FEEDPOSTION,IMAGE;
}
