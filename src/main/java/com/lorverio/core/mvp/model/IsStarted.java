/*
 * Holds one int flag, is_started, which reads 0 until set.
 */
package com.lorverio.core.mvp.model;

public class IsStarted {
    private int is_started;

    public int getIs_started() {
        return is_started;
    }

    public void setIs_started(int is_started) {
        this.is_started = is_started;
    }
}
