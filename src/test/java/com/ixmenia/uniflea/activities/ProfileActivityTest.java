/*
 * Opens the profile screen for a signed-in member whose stored record carries image and cover file
 * names. The tests check cover upload from the camera, the rows that start other screens, the
 * invite row with and without a loaded profile, and picking a contact. The member JsonObject is
 * the live stored record, so changes the app makes through the server show in it directly. The
 * camera tests register a media store provider before tapping, because the picture is written into
 * a URI that provider hands out.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The profile screen opened from the drawer.
 */
public class ProfileActivityTest extends StandInTest {

    /**
     * The signed-in member's stored record, which the app's uploads change in place.
     */
    private JsonObject member;
    private ProfileActivity activity;

    @Before
    public void open() throws Exception {
        member = server.store().members.get(addLoggedInMember("ada", "secret1"));
        member.addProperty("image", "photo1.jpg");
        member.addProperty("cover", "cover1.jpg");
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The toolbar title becomes the member's name only once the profile has loaded, so every
        // test starts from a loaded screen.
        waitFor(() -> "ada".equals(String.valueOf(activity.collapsingToolbar.getTitle())));
    }

    /**
     * Taps a row and returns the intent it started; Robolectric gives null if it started none.
     */
    private Intent opened(View row) {
        row.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cameraCoverIsUploadedAsFile() throws Exception {
        // The camera picture needs a media store URI to be written into.
        MediaStoreProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        activity.layoutAddCoverImage.performClick();
        takeCameraPicture(activity);

        waitFor(() -> "Cover photo updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The upload replaced the old cover name with the one the server stored.
        assertNotEquals("cover1.jpg", member.get("cover").getAsString());
    }

    /** A media store that cannot take the image, as when storage may not be written. */
    public static class RefusingMediaStore extends MediaStoreProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A null URI leaves the camera nowhere to write.
            return null;
        }
    }

    @Test
    public void coverTheMediaStoreRefusesIsNotUploaded() throws Exception {
        // Registered under the same authority instead of MediaStoreProvider, for this test only.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        activity.layoutAddCoverImage.performClick();
        takeCameraPicture(activity);

        // Nothing is uploaded, so the stored cover keeps its old name.
        assertEquals(activity.getString(R.string.failedToUploadCoverPhoto), ShadowToast.getTextOfLatestToast());
        assertEquals("cover1.jpg", member.get("cover").getAsString());
    }

    @Test
    public void inviteRowBeforeTheProfileHasLoadedOpensWithTheStoredCode() throws Exception {
        // Every members.php call now fails, so this second screen never loads its profile.
        server.on("members.php", call -> {
            throw new IllegalStateException("down");
        });
        final ProfileActivity failed = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // A toast appears once the failed load has been reported.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        failed.layoutInviteFriends.performClick();

        Intent invite = shadowOf(failed).getNextStartedActivity();
        assertEquals(InviteFriendsActivity.class.getName(), invite.getComponent().getClassName());
        // Without a loaded profile no code is passed on. InviteFriendsActivity then shows the
        // stored code, as its own test checks.
        assertNull(invite.getStringExtra("INVITATION_CODE"));
    }

    @Test
    public void rowsOpenTheirScreensAndPickedContactIsShown() {
        assertEquals(PostsActivity.class.getName(), opened(activity.layoutPosted).getComponent().getClassName());
        assertEquals(FavouritesActivity.class.getName(), opened(activity.layoutFavourite).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), opened(activity.layoutSettings).getComponent().getClassName());
        assertEquals(EditProfileActivity.class.getName(), opened(activity.editProfile).getComponent().getClassName());
        assertEquals(EditProfileActivity.class.getName(), opened(activity.layoutEditProfile).getComponent().getClassName());
        Intent invite = opened(activity.layoutInviteFriends);
        // Once the profile has loaded, the row passes the member's invitation code as received
        // from the server.
        assertEquals(member.get("invitation").getAsString(), invite.getStringExtra("INVITATION_CODE"));

        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5");
        RoboCursor picked = new RoboCursor();
        picked.setColumnNames(Arrays.asList(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.HAS_PHONE_NUMBER));
        picked.setResults(new Object[][]{{"5", "Linus Pauling", "0"}});
        // Queries on the picked contact's URI return this single row, which has no phone number.
        shadowOf(activity.getContentResolver()).setCursor(contactUri, picked);
        activity.layoutContacts.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the pick result as if contact 5 were chosen, and the screen answers by starting
        // the contact profile.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contactUri));

        Intent contact = shadowOf(activity).getNextStartedActivity();
        ContactProfileActivity contactProfile = Robolectric.buildActivity(ContactProfileActivity.class, contact).setup().get();
        assertEquals("Linus Pauling", contactProfile.textContactName.getText().toString());
    }
}
