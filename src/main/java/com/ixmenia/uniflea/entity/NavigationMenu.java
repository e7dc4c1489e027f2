/*
 * Pairs a drawer entry's title with its icon resource id. Both are set once in the constructor and
 * never change.
 */
package com.ixmenia.uniflea.entity;

/**
 * One drawer entry: a title and an icon resource.
 */
public class NavigationMenu {
    private String menuTitle;
    private int menuIcon;

    public NavigationMenu(String menuTitle, int menuIcon) {
        this.menuTitle = menuTitle;
        this.menuIcon = menuIcon;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public int getMenuIcon() {
        return menuIcon;
    }
}
