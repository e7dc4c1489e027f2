/*
 * Stand-in for Firebase's FirebaseInstanceIdService (a push service that no registry serves): the
 * Service that is told through onTokenRefresh when the app's push token changes.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when a new push token has been handed out. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
