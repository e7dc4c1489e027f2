/*
 * Sets up three process-wide services when the process starts: a Picasso instance whose request
 * addresses pass through Connection.resolve, a chat socket that getSocket builds once and shares
 * with every caller, and a lifecycle hook that tries connectChat whenever any activity is created.
 * The chatConnected flag makes that hook do its work once per process, so only one newMessage
 * listener is ever added. getLocationObject, getLatitude and getLongitude read last known fixes on
 * demand and keep no state.
 */
package com.ixmenia.uniflea;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.ixmenia.uniflea.entity.inbox.MessageResponse;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.ixmenia.uniflea.utility.Constants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The application. It installs the Picasso instance that loads every image from the server that
 * "uniflea.server" names (or from the address in the URL when that setting is absent), gives the
 * phone's last known location, and holds the socket of the chat server. Once a member is signed
 * in (checked as each activity is created) the socket connects, and each pushed "newMessage"
 * addressed to that member becomes the local broadcast "onNewMessage" with the MessageResponse
 * under "message". While the chat server is away, socket.io keeps reconnecting by itself.
 */
public class UniFlea extends Application {

    /**
     * Null until getSocket first runs; onTerminate checks it, so shutting down never builds a
     * socket just to close it.
     */
    private Socket socket;
    /**
     * Set before the listener is added and never cleared, so later activity creations skip
     * connectChat's work even if the socket never reached the server.
     */
    private boolean chatConnected;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this)
                    .requestTransformer(new Picasso.RequestTransformer() {
                        @Override
                        public Request transformRequest(Request request) {
                            // Requests without a URI, such as those made from a drawable resource
                            // id, have nothing to rewrite and go through unchanged.
                            if (request.uri == null) {
                                return request;
                            }
                            return request.buildUpon().setUri(Uri.parse(Connection.resolve(request.uri.toString()))).build();
                        }
                    }).build());
        } catch (IllegalStateException alreadyInstalled) {
            // Picasso keeps one instance per process; it is already the one built here.
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs on every activity creation, not only the first, so a member who signs in
                // after launch is connected once the next activity is created.
                connectChat();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (socket != null) {
            socket.disconnect();
        }
    }

    private void connectChat() {
        // Both checks matter: without chatConnected every new activity would add another
        // newMessage listener, and each message would then be broadcast once per listener.
        if (chatConnected || AppPreferences.getMemberId(this).equals("")) {
            return;
        }
        chatConnected = true;
        getSocket().on("newMessage", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The first event argument is the message as JSON text, which Gson maps onto
                // MessageResponse.
                MessageResponse message = new Gson().fromJson(args[0].toString(), MessageResponse.class);
                // The stored member id is read again for each event, so messages for any other
                // receiver are dropped.
                if (AppPreferences.getMemberId(UniFlea.this).equals(message.getReceiverId())) {
                    Intent intent = new Intent("onNewMessage");
                    intent.putExtra("message", message);
                    LocalBroadcastManager.getInstance(UniFlea.this).sendBroadcast(intent);
                }
            }
        });
        socket.connect();
    }

    /**
     * The most recent location that any provider knows, or null without one or without the
     * location permission.
     */
    public Location getLocationObject() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location latest = null;
        // getProviders(true) lists only enabled providers, and the loop keeps the fix with the
        // greatest time: a GPS fix at 1000 ms and a network fix at 1500 ms give the network fix.
        // On equal times the first provider's fix stays.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                latest = location;
            }
        }
        return latest;
    }

    public double getLatitude() {
        // Uses getLocationObject's result directly, so callers need the permission and a known
        // fix. Each call, like getLongitude's, asks the providers afresh.
        return getLocationObject().getLatitude();
    }

    public double getLongitude() {
        return getLocationObject().getLongitude();
    }

    /**
     * The socket.io client of the chat server, made on first use.
     */
    public Socket getSocket() {
        if (socket == null) {
            try {
                socket = IO.socket(Connection.resolve(Constants.CHAT_SERVER_URL));
            } catch (URISyntaxException e) {
                // The checked URISyntaxException becomes unchecked, so callers need no try block,
                // and a malformed chat address fails at first use.
                throw new IllegalStateException(e);
            }
        }
        return socket;
    }
}
