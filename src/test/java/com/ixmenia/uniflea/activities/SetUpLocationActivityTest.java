/*
 * Tests SetUpLocationActivity with a shadow Geocoder whose getFromLocation returns whatever list
 * the static field answer holds, so each test sets answer before it taps the map. tapMiddleOf
 * sends a down and an up at the centre of the map fragment's view, and mapOf finds that view.
 * After each tap the tests wait for the address text or the failure toast, then press OK. They
 * check that OK is refused until the latest tap resolved an address, and that a resolved address
 * is returned with LOCATION_RESULT_CODE.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.utility.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picking a location on the map. The phone's geocoder answers with the addresses a test gives it.
 */
@Config(shadows = SetUpLocationActivityTest.GeocoderAnswer.class)
public class SetUpLocationActivityTest extends StandInTest {

    /** The geocoder of the phone: answers every look-up with the addresses in answer. */
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        /**
         * Static, so it is shared by both tests and by every geocoder the activity makes; each
         * test assigns it before any tap so a list left by the other test is never answered. An
         * empty list is the failed look-up case.
         */
        static List<Address> answer = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults, so every tap in a test resolves to the same
            // addresses wherever it lands.
            return answer;
        }
    }

    private static void tapMiddleOf(View map) {
        // Both events share one down time, and the up comes 50 ms later, so the pair reads as a
        // short tap rather than a long press.
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
    }

    private static View mapOf(SetUpLocationActivity activity) {
        // The view is looked up again on every call rather than kept.
        return activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    @Test
    public void tapOnMapThenOkReturnsGeocodedAddressAndOkBeforeIsRefused() throws Exception {
        Address address = new Address(Locale.ENGLISH);
        address.setThoroughfare("Main Street");
        address.setSubAdminArea("Springfield");
        address.setAdminArea("Illinois");
        // A single-address list; the expected text joins thoroughfare, sub-admin area and admin
        // area with commas and no spaces.
        GeocoderAnswer.answer = List.of(address);
        final SetUpLocationActivity activity = Robolectric.buildActivity(SetUpLocationActivity.class).setup().get();
        View ok = activity.findViewById(R.id.btnOkSetUpLocation);

        // Before any tap no location is selected, so OK shows the selectValidLocation toast and
        // the activity keeps running.
        ok.performClick();
        assertEquals(activity.getString(R.string.selectValidLocation), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        tapMiddleOf(mapOf(activity));
        // The look-up answers asynchronously, so the test waits for the address text instead of
        // reading it right after the tap.
        waitFor(() -> activity.textAddress.getText().toString().equals("Main Street,Springfield,Illinois"));
        assertEquals(View.VISIBLE, activity.textSelectedAddress.getVisibility());

        // A second point whose look-up fails does not keep the first point's address.
        GeocoderAnswer.answer = new ArrayList<>();
        tapMiddleOf(mapOf(activity));
        waitFor(() -> activity.getString(R.string.failedToGetLocationAddress).equals(ShadowToast.getTextOfLatestToast()));
        // OK is refused again even though a good address was shown before, which proves the failed
        // look-up cleared the earlier point.
        ok.performClick();
        assertEquals(activity.getString(R.string.selectValidLocation), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        GeocoderAnswer.answer = List.of(address);
        tapMiddleOf(mapOf(activity));
        waitFor(() -> activity.textAddress.getText().toString().equals("Main Street,Springfield,Illinois"));
        ok.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Constants.LOCATION_RESULT_CODE, shadowOf(activity).getResultCode());
        // The result carries the joined address under the getLocationFlag extra, the same extra
        // PostFragmentTest feeds back to the post form.
        assertEquals("Main Street,Springfield,Illinois", shadowOf(activity).getResultIntent().getStringExtra("getLocationFlag"));
    }

    @Test
    public void mapStartsAtLastKnownLocationAndUnknownAddressIsRefused() throws Exception {
        GeocoderAnswer.answer = new ArrayList<>();
        // Granting fine location and seeding an enabled GPS provider with a last-known fix lets
        // the activity centre its map on that fix at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.5);
        here.setLongitude(77.25);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        final SetUpLocationActivity activity = Robolectric.buildActivity(SetUpLocationActivity.class).setup().get();
        // The map's only visible text is the marker label with the seeded coordinates; after a tap
        // whose look-up fails the same single label remains, so no second marker is added.
        assertEquals("[Your position (12.5, 77.25)]", visibleTexts(mapOf(activity)).toString());
        tapMiddleOf(mapOf(activity));
        waitFor(() -> activity.getString(R.string.failedToGetLocationAddress).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[Your position (12.5, 77.25)]", visibleTexts(mapOf(activity)).toString());
        activity.findViewById(R.id.btnOkSetUpLocation).performClick();

        // With no address for the tapped point, OK is refused even though a position is known.
        assertEquals(activity.getString(R.string.selectValidLocation), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
