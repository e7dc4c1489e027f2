/*
 * Stand-in for Google Play services' GoogleApiClient (a sign-in and services client that no
 * registry serves). The app keeps only a field of this type and implements its two listeners.
 */
package com.google.android.gms.common.api;

import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {

    /**
     * Empty here; Play services' declares onConnected and onConnectionSuspended.
     */
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }
}
