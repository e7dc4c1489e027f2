/*
 * Robolectric tests of the dashboard's Profile section. Before each test a logged-in member is
 * added, DashboardActivity is built, the Profile navigation item is tapped and the ProfileFragment
 * is taken from the dashboard container once its name text has loaded. The tests then tap rows and
 * check what followed: the started intents, the member record in the server's store, toasts and
 * the stored member id. Started intents are read from the shadow activity's queue, one per read in
 * the order they were started, so each row tapped must be read off before the next.
 */
package com.ixmenia.uniflea.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.activities.ChangePasswordActivity;
import com.ixmenia.uniflea.activities.ContactsActivity;
import com.ixmenia.uniflea.activities.DashboardActivity;
import com.ixmenia.uniflea.activities.DraftActivity;
import com.ixmenia.uniflea.activities.EditProfileActivity;
import com.ixmenia.uniflea.activities.FavouritesActivity;
import com.ixmenia.uniflea.activities.HelpAndSupportActivity;
import com.ixmenia.uniflea.activities.InviteFriendsActivity;
import com.ixmenia.uniflea.activities.PostsActivity;
import com.ixmenia.uniflea.activities.SettingsActivity;
import com.ixmenia.uniflea.activities.WelcomeActivity;
import com.ixmenia.uniflea.utility.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/**
 * The dashboard's Profile section.
 */
public class ProfileFragmentTest extends StandInTest {

    /**
     * Key of the logged-in member in server.store().members, where uploads are checked.
     */
    private String memberId;
    private DashboardActivity dashboard;
    private ProfileFragment profile;

    @Before
    public void openProfileSection() throws Exception {
        memberId = addLoggedInMember("ada", "secret1");
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.navigationProfile).performClick();
        // The navigation click only queues the fragment switch; idling the main looper applies it,
        // so findFragmentById sees ProfileFragment rather than the section shown before.
        shadowOf(dashboard.getMainLooper()).idle();
        profile = (ProfileFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboardContainer);
        // Waiting for the loaded name keeps the tests from racing the profile's first load.
        waitFor(() -> profile.textUserName.getText().toString().equals("ada Tester"));
    }

    /** Taps the row; gives the class of the screen it opened, or the action of another request. */
    private String opened(View row) {
        row.performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        // A request without a target class, such as the permission dialog's, is told apart by its
        // action. Example: an unheld contacts permission gives
        // PackageManager.ACTION_REQUEST_PERMISSIONS here.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void cameraCoverIsUploadedStoredAndShown() throws Exception {
        // Camera permission is granted before the tap. The test then follows the picture through
        // the upload toast, the stored cover name ending in .jpg and the cover image view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        profile.layoutAddCoverImage.performClick();
        takeCameraPicture(dashboard);

        waitFor(() -> dashboard.getString(R.string.coverPhotoUploaded).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().members.get(memberId).get("cover").getAsString().endsWith(".jpg"));
        waitForImage(profile.coverPhotoImage);
    }

    @Test
    public void rowsOpenTheirScreensAndHelpWaitsForContactsPermission() {
        // Each call consumes exactly one started intent, so a row that started two screens, or
        // none, would shift every later assertion.
        assertEquals(PostsActivity.class.getName(), opened(profile.layoutPosted));
        assertEquals(FavouritesActivity.class.getName(), opened(profile.layoutFavourite));
        assertEquals(ContactsActivity.class.getName(), opened(profile.layoutContacts));
        assertEquals(InviteFriendsActivity.class.getName(), opened(profile.layoutInviteFriends));
        assertEquals(SettingsActivity.class.getName(), opened(profile.layoutSettings));
        assertEquals(ChangePasswordActivity.class.getName(), opened(profile.layoutChangePassword));
        assertEquals(DraftActivity.class.getName(), opened(profile.layoutDraft));
        assertEquals(EditProfileActivity.class.getName(), opened(profile.editProfile));

        // Without READ_CONTACTS, the Help row starts a permission request, not the screen. After
        // the grant, the same row opens HelpAndSupportActivity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, opened(profile.layoutHelpAndSupport));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertEquals(HelpAndSupportActivity.class.getName(), opened(profile.layoutHelpAndSupport));
    }

    @Test
    public void logOutClearsMemberAndLoginFormShows() {
        profile.layoutLogout.performClick();
        // Log out only takes effect once the confirmation dialog's positive button is pressed.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertEquals("", AppPreferences.getMemberId(dashboard));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        // A fresh WelcomeActivity must show the login form, not go on as the member who left.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(visibleTexts(welcome.getWindow().getDecorView()).contains("Log in"));
    }

    private void showSection(int item) {
        dashboard.findViewById(item).performClick();
        // Runs the queued fragment switch at once, so the next click reaches the section just
        // chosen.
        dashboard.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void repliesArrivingAfterLeavingProfileShowNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Bob's post gives Explore a visible "Desk lamp", which marks Explore as the section on
        // screen at the end.
        addPost(addMember("bob", "pw"), "Desk lamp", "1", "15");
        CountDownLatch gate = holdRequests();
        profile.layoutAddCoverImage.performClick();
        takeCameraPicture(dashboard);
        // A second picture, this one for the profile photo, which the store keeps under "image"
        // rather than "cover".
        profile.myProfile.performClick();
        takeCameraPicture(dashboard);
        // Explore, Profile again, whose profile then fails to load, and Explore.
        showSection(R.id.navigationExplore);
        showSection(R.id.navigationProfile);
        showSection(R.id.navigationExplore);
        // Replaced after the second Profile visit has sent its load, so that load, still held,
        // meets the throwing endpoint once released.
        server.on("get_updated_profile.php", call -> {
            throw new IllegalStateException("down");
        });
        // Releases every held request at once: both uploads and the loads of both Profile visits.
        gate.countDown();

        waitFor(() -> visibleTexts(dashboard.findViewById(R.id.dashboardContainer)).contains("Desk lamp"));
        JsonObject me = server.store().members.get(memberId);
        assertTrue(me.get("cover").getAsString().endsWith(".jpg") && me.get("image").getAsString().endsWith(".jpg"));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
