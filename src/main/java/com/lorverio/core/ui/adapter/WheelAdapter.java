/*
 * Lets a wheel view count, fetch and look up items by index.
 */
package com.lorverio.core.ui.adapter;

/**
 * WheelView adapter interface
 */

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
