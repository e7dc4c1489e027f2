/*
 * Holds a subcategory's id and name. toString gives the name that a list adapter displays, and
 * getSid gives the id of the chosen entry.
 */
package com.ixmenia.uniflea.entity.dynamicPostResponse;

/**
 * One subcategory of a post category; its name is its label.
 */
public class SubCategoryPost {
    private String sid;
    private String name;

    public String getSid() {
        return sid;
    }

    /**
     * The label that spinners and dropdowns show.
     */
    @Override
    public String toString() {
        return name;
    }
}
