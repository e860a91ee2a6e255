/*
 * Dismissal callback passing an untyped Object that the receiver must cast itself.
 */
package com.lorverio.core.mvp.listener;

public interface OnDismissListener {

    void onDismiss(Object object);

}
