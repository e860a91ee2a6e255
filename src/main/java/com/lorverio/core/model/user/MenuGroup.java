package com.lorverio.core.model.user;

import java.util.List;

/**
 * A card of menu entries in the system menu.
 */
public class MenuGroup {

    private List<Menu> menus;

    public List<Menu> getMenus() {
        return menus;
    }
}
