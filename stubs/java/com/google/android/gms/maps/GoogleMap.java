/*
 * Stand-in for Google Play services' GoogleMap (a map renderer that no registry serves). It keeps
 * the camera (centre and zoom) and the markers, shows the markers as lines of text in the map
 * fragment's view, and turns a tap on that view into the point under it for the click listener.
 */
package com.google.android.gms.maps;

import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final TextView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private OnMapClickListener onMapClickListener;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void clear() {
        markers.clear();
        show();
    }

    /**
     * Returns nothing here, while Google Play services' addMarker returns the Marker it adds.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    /**
     * Moves the camera at once with no animation, unlike Google Play services.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /**
     * A tap at (x, y) pixels of the view: the camera's centre is the middle of the view, and each
     * density-independent pixel spans 360 / (256 * 2^zoom) degrees, as on a web map tile.
     */
    void tap(float x, float y) {
        if (onMapClickListener == null) {
            return;
        }
        double degreesPerPixel = 360 / (256 * Math.pow(2, zoom) * view.getResources().getDisplayMetrics().density);
        double latitude = target.latitude - (y - view.getHeight() / 2f) * degreesPerPixel;
        double longitude = target.longitude + (x - view.getWidth() / 2f) * degreesPerPixel;
        onMapClickListener.onMapClick(new LatLng(Math.max(-85, Math.min(85, latitude)),
                ((longitude + 540) % 360) - 180));
    }

    private void show() {
        view.setText(TextUtils.join("\n", markers));
    }
}
