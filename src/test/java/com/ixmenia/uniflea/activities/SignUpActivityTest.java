/*
 * Drives SignUpActivity through its form. fill builds the activity, waits until the university
 * dropdown holds three entries, and types the personal fields and both passwords. pick opens the
 * dropdown and completes it with the entry at a position. The tests then click sign-up and check
 * the member saved in the server's store, or that nothing was saved. They show that the university
 * comes from the full name in the field, not from the last dropdown pick.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-up through SignUpActivity against the stand-in.
 */
public class SignUpActivityTest extends StandInTest {

    private SignUpActivity fill(String password, String retyped) throws Exception {
        final SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Waiting for all three entries keeps the tests from picking or typing before the
        // universities arrive; the later checks rely on position 1 being "Riverside College" with
        // id "2".
        waitFor(() -> activity.optionUniversities.getAdapter().getCount() == 3);
        activity.editFirstName.setText("Grace");
        activity.editLastName.setText("Hopper");
        activity.editUserName.setText("grace");
        activity.editEmail.setText("grace@campus.test");
        activity.editPassword.setText(password);
        activity.editRetypePassword.setText(retyped);
        return activity;
    }

    /** Picks the university at that position from the field's dropdown. */
    private static void pick(final SignUpActivity activity, int position) throws Exception {
        activity.optionUniversities.showDropDown();
        // setListSelection only takes effect while the popup shows, so the wait must come first.
        waitFor(() -> activity.optionUniversities.isPopupShowing());
        activity.optionUniversities.setListSelection(position);
        activity.optionUniversities.performCompletion();
    }

    @Test
    public void signUpWithPickedUniversityStoresMemberAndCloses() throws Exception {
        final SignUpActivity activity = fill("cobol59", "cobol59");
        // Position 1 is the university whose id "2" is read back from the stored member.
        pick(activity, 1);
        assertEquals("Riverside College", activity.optionUniversities.getText().toString());

        activity.buttonSignUp.performClick();

        waitFor(() -> activity.isFinishing());
        JsonObject member = server.store().memberByLogin("grace");
        assertEquals("2", member.get("university").getAsString());
        assertEquals("cobol59", member.get("password").getAsString());
        assertEquals(activity.getString(R.string.successfullyRegistered), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void universityIsTheOneNamedInTheField() throws Exception {
        final SignUpActivity activity = fill("cobol59", "cobol59");
        pick(activity, 0);
        // The pick set the field to entry 0; overwriting it with a partial name shows that the
        // text, not the pick, decides the university, and a name matching no entry is refused with
        // a toast.
        activity.optionUniversities.setText("Riverside");

        activity.buttonSignUp.performClick();

        assertEquals("Please Enter University", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().members.isEmpty());

        activity.optionUniversities.setText("Riverside College");
        activity.buttonSignUp.performClick();

        waitFor(() -> activity.isFinishing());
        assertEquals("2", server.store().memberByLogin("grace").get("university").getAsString());
    }

    @Test
    public void mismatchedPasswordsShowToastAndSendNothing() throws Exception {
        SignUpActivity activity = fill("cobol59", "cobol60");
        activity.optionUniversities.setText("Riverside College");
        // Clearing the dialog record makes the null check below prove that this click opened no
        // dialog.
        ShadowDialog.reset();

        activity.buttonSignUp.performClick();

        assertEquals(activity.getString(R.string.passwordNotMatching), ShadowToast.getTextOfLatestToast());
        // No dialog and an empty members map show that the mismatch is caught before any request
        // is sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.store().members.isEmpty());
    }
}
