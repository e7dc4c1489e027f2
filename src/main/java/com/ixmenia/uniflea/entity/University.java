/*
 * Holds a university's id and name. toString returns the name, so an adapter lists entries by
 * name, while getId gives the id of the chosen entry.
 */
package com.ixmenia.uniflea.entity;

/**
 * One university that a member can belong to; its name is its label.
 */
public class University {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    /**
     * The label that spinners and dropdowns show.
     */
    @Override
    public String toString() {
        return name;
    }
}
