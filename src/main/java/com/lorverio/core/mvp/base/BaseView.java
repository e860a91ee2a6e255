/*
 * View contract: accept a presenter of type T and show a message string.
 */
package com.lorverio.core.mvp.base;

public interface BaseView<T> {

    void setPresenter(T presenter);
    void showmsg(String msg);
}
