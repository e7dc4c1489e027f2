/*
 * Stand-in for Google Play services' Status: why a call to a service failed.
 */
package com.google.android.gms.common.api;

public final class Status {

    private final String statusMessage;

    /**
     * Takes a message but no status code, unlike Play services.
     */
    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return statusMessage;
    }
}
