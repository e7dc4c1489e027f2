/*
 * Eager singleton: INSTANCE is built when the class loads, and every getInstance call returns that
 * same object.
 */
package com.ixmenia.uniflea.utility;

/**
 * Holds the id of a member signed in with Facebook. Facebook sign-in is not part of this app, so
 * the id stays null.
 */
public class PrefUtils {

    private static final PrefUtils INSTANCE = new PrefUtils();

    private String userID;

    private PrefUtils() {
    }

    public static PrefUtils getInstance() {
        return INSTANCE;
    }

    public String getUserID() {
        return userID;
    }
}
