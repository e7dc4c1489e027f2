/*
 * Holds a post category's id, name and subcategory list, and toString returns the name so that a
 * list adapter can show it. getSubcategory hands back the list as Gson set it, which is null if
 * the key was absent.
 */
package com.ixmenia.uniflea.entity.dynamicPostResponse;

import java.util.List;

/**
 * One post category from get_category.php with its subcategories; its name is its label.
 */
public class CategoryPost {
    private String cid;
    private String name;
    private List<SubCategoryPost> subcategory;

    public String getCid() {
        return cid;
    }

    public List<SubCategoryPost> getSubcategory() {
        return subcategory;
    }

    /**
     * The label that spinners and dropdowns show.
     */
    @Override
    public String toString() {
        return name;
    }
}
