/*
 * Stand-in for Crashlytics (a crash reporting service that no registry serves): keeps the user
 * details that a crash report would carry.
 */
package com.crashlytics.android;

public final class Crashlytics {

    /**
     * Kept here but never sent; Crashlytics attaches these to crash reports.
     */
    private static String userIdentifier;
    private static String userEmail;
    private static String userName;

    private Crashlytics() {
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void setUserName(String name) {
        userName = name;
    }
}
