/*
 * Drives the change-password screen and checks the password kept in the server's member record
 * after each attempt. Every test starts with a logged-in member whose password is "secret1". The
 * fill helper opens the screen and types the current and repeat fields, while the new field is
 * always "newSecret2"; password reads back what the server holds. A right current password must
 * change the password and close the screen. A wrong one must be refused by the server. A
 * mismatched or empty repeat must be stopped on the device before any request starts.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the password, reached through the settings screen.
 */
public class ChangePasswordActivityTest extends StandInTest {

    /**
     * Id returned by the login; password() uses it to find this member's stored record.
     */
    private String memberId;

    @Before
    public void logIn() {
        memberId = addLoggedInMember("ada", "secret1");
    }

    /**
     * The new-password field is fixed at "newSecret2", so passing that as repeated makes the pair
     * match and any other value makes a mismatch.
     */
    private ChangePasswordActivity fill(String current, String repeated) {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        activity.editCurrentPassword.setText(current);
        activity.editNewPassword.setText("newSecret2");
        activity.editRepeatPassword.setText(repeated);
        return activity;
    }

    private String password() {
        // Reads the server's copy rather than the screen, so a check on it shows whether a request
        // reached the store and changed it.
        return server.store().members.get(memberId).get("password").getAsString();
    }

    @Test
    public void settingsRowOpensChangePasswordAndUpClosesSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.layoutChangePassword.performClick();
        // The settings row must start the change-password screen; the up button
        // (android.R.id.home) must then finish settings itself.
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        MenuItem up = new RoboMenuItem(android.R.id.home);
        settings.onOptionsItemSelected(up);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rightCurrentPasswordChangesItAndCloses() throws Exception {
        final ChangePasswordActivity activity = fill("secret1", "newSecret2");

        activity.buttonChangePassword.performClick();

        // The change completes asynchronously, so the test waits for the screen to finish before
        // it reads the toast and the store.
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.passwordChanged), ShadowToast.getTextOfLatestToast());
        assertEquals("newSecret2", password());
    }

    @Test
    public void wrongCurrentPasswordIsRefusedByServer() throws Exception {
        final ChangePasswordActivity activity = fill("guess", "newSecret2");

        activity.buttonChangePassword.performClick();

        // The refusal only arrives once the server has answered, so the test waits for any toast;
        // the screen must stay open and keep the old password.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.currentPasswordWrong), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("secret1", password());
    }

    @Test
    public void emptyFieldOrMismatchSendsNothing() {
        ChangePasswordActivity activity = fill("secret1", "newSecret3");
        // Clears earlier dialogs so the null check below only sees dialogs raised by these two
        // clicks.
        ShadowDialog.reset();

        activity.buttonChangePassword.performClick();
        assertEquals(activity.getString(R.string.passwordNotMatching), ShadowToast.getTextOfLatestToast());
        // With the mismatch already shown, emptying the repeat field must give the separate
        // enter-again message.
        activity.editRepeatPassword.setText("");
        activity.buttonChangePassword.performClick();
        assertEquals(activity.getString(R.string.enterPasswordAgain), ShadowToast.getTextOfLatestToast());

        // No dialog means neither click started a request; the unchanged password confirms that
        // nothing reached the server.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("secret1", password());
    }
}
