/*
 * Tab item contract: a title plus int values for its selected and unselected icons.
 */
package com.lorverio.core.mvp.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
