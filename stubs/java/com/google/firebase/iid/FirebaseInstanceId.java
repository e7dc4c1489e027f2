/*
 * Stand-in for Firebase's FirebaseInstanceId (a push service that no registry serves): hands out
 * this app instance's push token, generated once.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * New on every process start and never null, unlike Firebase, whose token lasts across runs
     * and can be null before it is fetched.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
