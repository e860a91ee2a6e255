/*
 * Callback told the index of the item that was selected.
 */
package com.lorverio.core.mvp.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
