/*
 * Firebase calls onTokenRefresh when this app instance's ID token changes. The method reads the
 * current token from FirebaseInstanceId and logs it under the Service tag. It then hands the token
 * to sendRegistrationToServer, which logs it again and keeps nothing.
 */
package com.ixmenia.uniflea.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirbaseInstanceIdService extends FirebaseInstanceIdService {

    public MyFirbaseInstanceIdService() {
    }

    @Override
    public void onTokenRefresh() {

        /*
          Get updated InstanceID token.
         */
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("Service", "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    /*
    Only logs the token; it is not sent anywhere
     */
    private void sendRegistrationToServer(String token) {
        Log.d("MyFirebase", "sendRegistrationToServer: " + token);
    }
}
