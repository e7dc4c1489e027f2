/*
 * Lets the user pick a location on a map and returns its address to the calling screen. A map tap
 * drops a marker and starts GetSelectedLocationAddress, which reverse-geocodes the point off the
 * main thread and writes the result into textAddress. The place search box only moves the marker
 * and camera and leaves textAddress alone. Saving, from the button or the menu, sends textAddress
 * back in an intent extra with Constants.LOCATION_RESULT_CODE, unless it still holds the
 * placeholder string each tap writes. mMap stays null until onMapReady runs.
 */
package com.ixmenia.uniflea.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.UniFlea;
import com.ixmenia.uniflea.utility.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SetUpLocationActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Set only in onMapReady; code that can run earlier has to check it for null, as onResume
     * does.
     */
    private GoogleMap mMap;
    private Button buttonLocation;


    @BindView(R.id.textSelectedAddress)
    LinearLayout textSelectedAddress;

    @BindView(R.id.textAddress)
    TextView textAddress;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up_location);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        buttonLocation = findViewById(R.id.btnOkSetUpLocation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        buttonLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSaveButtonClicked();
            }
        });

        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)getFragmentManager()
                .findFragmentById(R.id.place_autocomplete_fragment);

        // A picked place replaces any marker and zooms to level 12 around it; textAddress isn't
        // updated here.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                mMap.clear();
                mMap.addMarker(new MarkerOptions().position(place.getLatLng()).title(place.getName().toString()));
                mMap.moveCamera(CameraUpdateFactory.newLatLng(place.getLatLng()));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 12.0f));
            }

            // Search-box errors leave the map and the address unchanged.
            @Override
            public void onError(Status status) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mMap!=null)
        {
            // Returning to the screen drops any earlier marker and hides the address panel, though
            // textAddress keeps its last text.
            mMap.clear();
        }
        Toast.makeText(SetUpLocationActivity.this,getString(R.string.selectLocationOnMap), Toast.LENGTH_SHORT).show();
        textSelectedAddress.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
            case R.id.buttonSave:
                onSaveButtonClicked();
                break;


        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Saving is refused while textAddress still equals the placeholder written on each map tap,
     * that is, before any lookup for the current marker has succeeded.
     */
    private void onSaveButtonClicked() {

        if(textAddress.getText().toString().equals(getString(R.string.yashTongaonkar))){
            Toast.makeText(SetUpLocationActivity.this,getString(R.string.selectValidLocation),Toast.LENGTH_SHORT).show();
        }else {
            // The intent is used as the result data for setResult; the caller reads the address
            // from the "getLocationFlag" extra.
            Intent goToPreviousActivityIntent = new Intent(SetUpLocationActivity.this, CreatePostActivity.class);
            goToPreviousActivityIntent.putExtra("getLocationFlag", textAddress.getText().toString());
            setResult(Constants.LOCATION_RESULT_CODE, goToPreviousActivityIntent);
            finish();
        }

    }
    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        UniFlea uniFlea = (UniFlea)getApplication();
        // When the application holds a stored location, the map opens on it at zoom 11 with a
        // marker; otherwise the map keeps its default camera.
        if(uniFlea.getLocationObject()!=null)
        {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(uniFlea.getLatitude(),
                    uniFlea.getLongitude()), 11));
           mMap.addMarker(new MarkerOptions().position(new LatLng(uniFlea.getLatitude(),
                    uniFlea.getLongitude())).title("Your position"));
        }

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Each tap replaces the previous marker and drops the old address, so saving is
                // refused until the new lookup finishes.
                mMap.clear();
                textSelectedAddress.setVisibility(View.GONE);
                textAddress.setText(getString(R.string.yashTongaonkar));
                mMap.addMarker(new MarkerOptions().position(latLng).title("Your position"));
                mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                // Latitude and longitude are passed in this order, and doInBackground reads them
                // back as params[0] and params[1].
                new GetSelectedLocationAddress().execute(latLng.latitude, latLng.longitude);
            }
        });
    }


    /**
     * Reverse-geocodes one point off the main thread behind a progress dialog, then fills the
     * address panel or shows a toast.
     */
    class GetSelectedLocationAddress extends AsyncTask<Double, Void, Address> {

        private ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SetUpLocationActivity.this);
            // Not cancelable, so the user can't tap the map again until the lookup ends and
            // onPostExecute dismisses the dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Address doInBackground(Double... params) {


            try {
                double latitude = params[0];
                double longitude = params[1];
                Log.d("Test", "" + latitude + longitude);
                // English locale and at most one result; Geocoder can throw IOException when its
                // lookup service is unreachable, and the catch turns that into null.
                List<Address> addresses = new Geocoder(SetUpLocationActivity.this, Locale.ENGLISH).getFromLocation(latitude, longitude, 1);
                if (addresses.size() != 0) {
                    return addresses.get(0);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
            // An empty result list also yields null.
            return null;
        }

        @Override
        protected void onPostExecute(Address address) {
            super.onPostExecute(address);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // On null, textAddress keeps the placeholder, so saving stays refused until a later
            // tap's lookup succeeds.
            if (address != null) {
                textSelectedAddress.setVisibility(View.VISIBLE);
                // Shown as "thoroughfare,subAdminArea,adminArea", leaving out any missing part.
                List<String> parts = new ArrayList<>();
                for (String part : new String[]{address.getThoroughfare(), address.getSubAdminArea(), address.getAdminArea()}) {
                    if (part != null) {
                        parts.add(part);
                    }
                }
                // Example: thoroughfare null, sub-admin area "A" and admin area "B" give "A,B"; if
                // all three are null the text is empty.
                textAddress.setText(TextUtils.join(",", parts));
            } else {
                Toast.makeText(SetUpLocationActivity.this, getString(R.string.failedToGetLocationAddress), Toast.LENGTH_SHORT).show();

            }

        }
    }

}
