/*
 * Stand-in for Google Play services' MarkerOptions (maps): where a marker stands and its title.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;
    private String title;

    /**
     * A null position is accepted here, where Google Play services throws
     * IllegalArgumentException.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        return title + " (" + position.latitude + ", " + position.longitude + ")";
    }
}
