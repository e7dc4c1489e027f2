/*
 * Stand-in for Google Play services' PlaceSelectionListener (places): told of the place picked in
 * the search box, or of a failed search.
 */
package com.google.android.gms.location.places.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public interface PlaceSelectionListener {

    void onPlaceSelected(Place place);

    void onError(Status status);
}
