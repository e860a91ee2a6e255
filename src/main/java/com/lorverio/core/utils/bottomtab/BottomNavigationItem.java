package com.lorverio.core.utils.bottomtab;

/**
 * One tab of a BottomNavigationBar: icon, title, the colour it takes when selected and an
 * optional badge.
 */
public class BottomNavigationItem {

    final int iconResource;
    final String title;
    int activeColorResource;
    BadgeItem badgeItem;

    public BottomNavigationItem(int iconResource, String title) {
        this.iconResource = iconResource;
        this.title = title;
    }

    public BottomNavigationItem setActiveColorResource(int colorResource) {
        this.activeColorResource = colorResource;
        return this;
    }

    /**
     * A null badge means the tab has none.
     */
    public BottomNavigationItem setTextBadgeItem(BadgeItem badgeItem) {
        this.badgeItem = badgeItem;
        return this;
    }
}
