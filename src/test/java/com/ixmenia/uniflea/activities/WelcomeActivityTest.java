/*
 * Launches WelcomeActivity and checks where it leads: to a login form with a sign-up button,
 * straight to DashboardActivity when AppPreferences already holds a member id, or through a login
 * against members added to the server. A successful login stores the member id and the invitation
 * code in preferences before finishing. A wrong password or an empty field leaves preferences
 * empty and starts nothing.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.utility.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start and the login.
 */
public class WelcomeActivityTest extends StandInTest {

    private WelcomeActivity launch() {
        // setup runs the activity through create, start and resume, so the stored-member check
        // already happens inside launch.
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void launcherShowsLoginFormAndOpensSignUp() {
        WelcomeActivity activity = launch();

        assertTrue(visibleTexts(activity.getWindow().getDecorView()).contains("Log in"));
        activity.findViewById(R.id.buttonSignUpWelcome).performClick();
        assertEquals(SignUpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedMemberGoesStraightToDashboard() {
        // Storing an id before launch makes the activity skip the form, start the dashboard and
        // finish at once.
        AppPreferences.setMemberId(org.robolectric.RuntimeEnvironment.getApplication(), "7");

        WelcomeActivity activity = launch();

        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightPasswordStoresMemberAndOpensDashboard() throws Exception {
        String memberId = addMember("ada", "secret1");
        final WelcomeActivity activity = launch();

        activity.editUserName.setText("ada");
        activity.editPassword.setText("secret1");
        activity.buttonLogin.performClick();

        // Login answers asynchronously, so the test waits for finish before it reads preferences.
        waitFor(() -> activity.isFinishing());
        assertEquals(memberId, AppPreferences.getMemberId(activity));
        // The invitation code is expected to be "INV" followed by the member id the server
        // assigned.
        assertEquals("INV" + memberId, AppPreferences.getInvitationCode(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsToastAndStoresNothing() throws Exception {
        addMember("ada", "secret1");
        final WelcomeActivity activity = launch();

        activity.editUserName.setText("ada");
        activity.editPassword.setText("wrong");
        activity.buttonLogin.performClick();

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.loginFailed), ShadowToast.getTextOfLatestToast());
        // An empty string, not null, is what getMemberId gives when nothing was stored.
        assertEquals("", AppPreferences.getMemberId(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsToastAndSendsNothing() {
        WelcomeActivity activity = launch();

        activity.editUserName.setText("ada");
        // The password field is left empty; the check runs before any request, so the
        // enterPassword toast appears at once and no dialog opens.
        activity.buttonLogin.performClick();

        assertEquals(activity.getString(R.string.enterPassword), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
