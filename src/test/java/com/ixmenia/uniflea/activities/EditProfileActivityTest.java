/*
 * Checks that the edit-profile form is filled from the member's stored profile and that saving
 * writes the chosen values back. The screen loads the profile and the university list separately;
 * launch waits until both have arrived, matching the expected phone and the user name "ada".
 * Spinner positions are turned into stored values, which the read-back checks follow in reverse.
 * Further tests cover a failing university list, which must neither drop nor overwrite the stored
 * university, checks made before sending, and a camera photo uploaded as a file.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing the profile: the form is filled from the stored profile and saved back.
 */
public class EditProfileActivityTest extends StandInTest {

    /**
     * Id of the logged-in member whose stored record is edited and read back.
     */
    private String memberId;

    @Before
    public void logIn() {
        memberId = addLoggedInMember("ada", "secret1");
    }

    private EditProfileActivity launch(final String loadedPhone) throws Exception {
        final EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The three university entries, the expected phone and the user name together show that
        // both the list and the profile have arrived.
        waitFor(() -> activity.optionUniversities.getCount() == 3
                && activity.editPhone.getText().toString().equals(loadedPhone)
                && activity.editUserName.getText().toString().equals("ada"));
        return activity;
    }

    @Test
    public void editIsSavedAndReadBack() throws Exception {
        // A new member has no phone, so the first launch waits for an empty field.
        EditProfileActivity activity = launch("");
        activity.editFirstName.setText("Augusta");
        activity.editPhone.setText("555-0100");
        activity.editDateOfBirth.setText("10-12-1990");
        activity.optionGender.setSelection(2);
        activity.optionCategory.setSelection(3);
        // Position 1 of the universities is stored as university "2", as checked below.
        activity.optionUniversities.setSelection(1);

        activity.buttonSubmit.performClick();

        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.profileEditedSuccessfully), ShadowToast.getTextOfLatestToast());
        JsonObject member = server.store().members.get(memberId);
        assertEquals("Augusta", member.get("fname").getAsString());
        // Gender position 2 is stored as "Female", category position 3 as "3".
        assertEquals("Female", member.get("gender").getAsString());
        assertEquals("3", member.get("category").getAsString());
        assertEquals("2", member.get("university").getAsString());

        // Opening the screen again shows that the saved values are read back into the form, with
        // the phone now "555-0100".
        EditProfileActivity again = launch("555-0100");
        assertEquals("Augusta", again.editFirstName.getText().toString());
        assertEquals("10-12-1990", again.editDateOfBirth.getText().toString());
        assertEquals(2, again.optionGender.getSelectedItemPosition());
        assertEquals(3, again.optionCategory.getSelectedItemPosition());
    }

    @Test
    public void storedUniversityIsKeptWhileTheListFailsAndSelectedWhenItComes() throws Exception {
        // The member already has university "2", which must survive while the list cannot be
        // shown.
        server.store().members.get(memberId).addProperty("university", "2");
        // A one-element array so the handler below can read a flag that the test flips later.
        final boolean[] listDown = {true};
        // While listDown holds, the universities request fails; afterwards it returns the store's
        // list.
        server.on("universities.php", call -> {
            if (listDown[0]) {
                throw new IllegalStateException("down");
            }
            return call.store().universities;
        });
        // Saved while the university spinner is empty, so only the stored value can supply the
        // university.
        final EditProfileActivity saved = withoutUniversities(Robolectric.buildActivity(EditProfileActivity.class).setup());
        saved.optionGender.setSelection(1);

        saved.buttonSubmit.performClick();

        waitFor(saved::isFinishing);
        assertEquals("Male", server.store().members.get(memberId).get("gender").getAsString());
        // The stored university is kept rather than cleared by a save made without the list.
        assertEquals("2", server.store().members.get(memberId).get("university").getAsString());

        ActivityController<EditProfileActivity> controller = Robolectric.buildActivity(EditProfileActivity.class).setup();
        final EditProfileActivity later = withoutUniversities(controller);
        listDown[0] = false;
        // Pausing and resuming makes the screen fetch the list again, now that it succeeds.
        controller.pause().resume();
        waitFor(() -> later.optionUniversities.getCount() == 3);
        // The stored "2" selects position 1, the same mapping as in the first test.
        assertEquals(1, later.optionUniversities.getSelectedItemPosition());
    }

    /** The screen once the profile is shown and the university list has failed. */
    private EditProfileActivity withoutUniversities(ActivityController<EditProfileActivity> controller) throws Exception {
        final EditProfileActivity activity = controller.get();
        waitFor(() -> activity.getString(R.string.failedToFetchUniversities).equals(ShadowToast.getTextOfLatestToast())
                && activity.editUserName.getText().toString().equals("ada"));
        // Clears the failure toast so that later toast checks start from nothing.
        ShadowToast.reset();
        return activity;
    }

    @Test
    public void emptyNameAndGenderPlaceholderAreRefusedWithoutSending() throws Exception {
        EditProfileActivity activity = launch("");
        // Clears earlier dialogs so the null check only sees dialogs raised by these clicks.
        ShadowDialog.reset();

        activity.editFirstName.setText("");
        activity.buttonSubmit.performClick();
        assertEquals(activity.getString(R.string.enterFirstName), ShadowToast.getTextOfLatestToast());

        // A member without a stored gender gets the placeholder.
        activity.editFirstName.setText("Augusta");
        activity.buttonSubmit.performClick();
        assertEquals(activity.getString(R.string.selectGender), ShadowToast.getTextOfLatestToast());

        assertNull(ShadowDialog.getLatestDialog());
        // The first name stays "ada", so neither refused click reached the server.
        assertEquals("ada", server.store().members.get(memberId).get("fname").getAsString());
    }

    @Test
    public void cameraPhotoIsUploadedAsFile() throws Exception {
        MediaStoreProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EditProfileActivity activity = launch("");

        activity.selectProfilePhoto.performClick();
        takeCameraPicture(activity);

        waitFor(() -> "Profile photo updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded photo is stored as a file name ending in ".jpg".
        assertTrue(server.store().members.get(memberId).get("image").getAsString().endsWith(".jpg"));
    }
}
