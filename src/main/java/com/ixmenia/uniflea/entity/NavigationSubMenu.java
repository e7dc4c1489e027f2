package com.ixmenia.uniflea.entity;

/**
 * One sub-menu entry: a title and an int icon value, both changeable after construction and never
 * checked.
 */
public class NavigationSubMenu {
    private String subMenuTitle;
    private int subMenuIcon;

    public NavigationSubMenu(String menuTitle, int menuIcon) {
        this.subMenuTitle = menuTitle;
        this.subMenuIcon = menuIcon;
    }

    public String getSubMenuTitle() {
        return subMenuTitle;
    }

    public void setSubMenuTitle(String subMenuTitle) {
        this.subMenuTitle = subMenuTitle;
    }

    public int getSubMenuIcon() {
        return subMenuIcon;
    }

    public void setSubMenuIcon(int subMenuIcon) {
        this.subMenuIcon = subMenuIcon;
    }
}
