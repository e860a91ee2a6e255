package com.lorverio.core.model.user;

/**
 * One entry of the system menu. icon names a local icon file; open_type says how open_target is
 * opened.
 */
public class Menu {

    private String icon;
    private String title;
    private String open_type;
    private String open_target;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getOpen_type() {
        return open_type;
    }

    public String getOpen_target() {
        return open_target;
    }
}
