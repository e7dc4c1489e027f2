/*
 * Stand-in for Google Play services' PlaceAutocompleteFragment (a places service that no registry
 * serves): a framework Fragment showing a search box. It keeps its listener and hands it the first
 * place that the phone's Geocoder finds for the searched name, or an error Status.
 */
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class PlaceAutocompleteFragment extends Fragment {

    private PlaceSelectionListener listener;

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText search = new EditText(inflater.getContext());
        search.setHint("Search");
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                find(view.getText().toString());
                return true;
            }
        });
        return search;
    }

    /**
     * Takes the phone Geocoder's first address for the typed text. Play services' fragment instead
     * queries the Places service and offers suggestions to pick from.
     */
    private void find(final String name) {
        final Geocoder geocoder = new Geocoder(getActivity());
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Place found = null;
                String error = "No place found for " + name;
                try {
                    List<Address> addresses = geocoder.getFromLocationName(name, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        final Address address = addresses.get(0);
                        found = new Place() {
                            @Override
                            public LatLng getLatLng() {
                                return new LatLng(address.getLatitude(), address.getLongitude());
                            }

                            @Override
                            public CharSequence getName() {
                                return address.getFeatureName() != null ? address.getFeatureName() : name;
                            }
                        };
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                final Place place = found;
                // The error Status carries only a message, here the exception's text or "No place
                // found for …", and no status code.
                final Status status = new Status(error);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (place != null) {
                            listener.onPlaceSelected(place);
                        } else {
                            listener.onError(status);
                        }
                    }
                });
            }
        }).start();
    }
}
