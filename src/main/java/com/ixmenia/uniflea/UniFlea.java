package com.ixmenia.uniflea;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.utility.Constants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The application. It installs the Picasso instance that loads every image from the server that
 * "uniflea.server" names (or from the address in the URL when that setting is absent), gives the
 * phone's last known location, and holds the socket of the chat server.
 */
public class UniFlea extends Application {

    private Socket socket;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this)
                    .requestTransformer(new Picasso.RequestTransformer() {
                        @Override
                        public Request transformRequest(Request request) {
                            if (request.uri == null) {
                                return request;
                            }
                            return request.buildUpon().setUri(Uri.parse(Connection.resolve(request.uri.toString()))).build();
                        }
                    }).build());
        } catch (IllegalStateException alreadyInstalled) {
            // Picasso keeps one instance per process; it is already the one built here.
        }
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
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                latest = location;
            }
        }
        return latest;
    }

    public double getLatitude() {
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
                throw new IllegalStateException(e);
            }
        }
        return socket;
    }
}
