package com.lorverio.core.utils;

/**
 * Told when the user picks a tab other than the current one in a CommonTabLayout or
 * SegmentTabLayout.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);
}
