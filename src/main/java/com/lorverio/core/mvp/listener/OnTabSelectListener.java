/*
 * Tab callbacks split between a first selection and a repeat selection of the tab at a position.
 */
package com.lorverio.core.mvp.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
