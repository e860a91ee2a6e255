/*
 * Menu callbacks, one method each for the add, edit and setting actions.
 */
package com.lorverio.core.mvp.listener;

public interface OnMenuClickListener {
    void onClickMenuAdd();
    void onClickMenuEdit();
    void onClickMenuSetting();
}
