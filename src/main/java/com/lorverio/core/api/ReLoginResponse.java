/*
 * Callback with a single argument-less method, onReLogin, that returns nothing.
 */
package com.lorverio.core.api;

/*
 * 接口
 */
public interface ReLoginResponse {
    public void onReLogin();
}
