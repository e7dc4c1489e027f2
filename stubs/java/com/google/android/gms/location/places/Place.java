/*
 * Stand-in for Google Play services' Place (a places service that no registry serves): a named
 * point.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Only two of Place's getters.
 */
public interface Place {

    LatLng getLatLng();

    CharSequence getName();
}
