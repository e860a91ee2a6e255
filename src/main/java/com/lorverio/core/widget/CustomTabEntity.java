/*
 * Describes one tab: its title plus icons for the selected and unselected states.
 */
package com.lorverio.core.widget;

/**
 * 选项卡实体接口
 */
public interface CustomTabEntity {
    String getTabTitle();


    int getTabSelectedIcon();

    int getTabUnselectedIcon();

}
