package com.lorverio.core.model.user;

import java.util.List;

/**
 * Menu entries of /app_menu/fetch (drawer, kindergarten grid, discover slots). An entry whose
 * open_type is "local" opens a screen of the app, any other opens open_target as a web page.
 */
public class AppMenus {

    private List<MenusBean> menus;

    public List<MenusBean> getMenus() {
        return menus;
    }

    public static class MenusBean {
        private String title;
        private String icon_url;
        private String open_type;
        private String open_target;

        public String getTitle() {
            return title;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getOpen_type() {
            return open_type;
        }

        public String getOpen_target() {
            return open_target;
        }
    }
}
