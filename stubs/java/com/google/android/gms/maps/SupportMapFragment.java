/*
 * Stand-in for Google Play services' SupportMapFragment (a map renderer that no registry serves):
 * a support Fragment whose view is the map; a tap on it goes to the map's click listener, and
 * getMapAsync hands over the map once the view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setBackgroundColor(0xFFDDEEDD);
        view.setTextColor(0xFF202020);
        view.setGravity(Gravity.CENTER);
        map = new GoogleMap(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touched, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    map.tap(event.getX(), event.getY());
                }
                return true;
            }
        });
        return view;
    }

    /** Calls back on the main thread, after the current work there, as the map loads. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // When the view does not exist yet, the callback is dropped, unlike Google Play
                // services, which keeps it and calls it once the map is ready.
                if (map != null) {
                    callback.onMapReady(map);
                }
            }
        });
    }
}
