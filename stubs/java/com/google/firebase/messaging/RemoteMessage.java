/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (a push service that no registry serves):
 * one push message, its sender and its data payload.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Returns the map as passed, so null stays null, where Firebase gives an empty map for a
     * message without data.
     */
    public Map<String, String> getData() {
        return data;
    }
}
