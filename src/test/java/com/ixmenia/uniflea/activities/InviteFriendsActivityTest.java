/*
 * Checks that the invite screen prefers a code passed in the INVITATION_CODE extra over the one
 * kept in AppPreferences, shows two pager pages, and shares the shown code. Sharing goes through a
 * chooser that wraps an ACTION_SEND intent. The stored code is written before either launch. So
 * the first launch can only pass if the extra wins, and the second launch, which has no extra,
 * proves the fallback to the stored code.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.utility.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Inviting friends with the member's invitation code.
 */
public class InviteFriendsActivityTest extends StandInTest {

    @Test
    public void showsCodeFromExtraOrStoredAndSharesIt() {
        // Both launches see this stored value. With the extra set, the expected text is UF42, not
        // INV9.
        AppPreferences.setInvitationCode(RuntimeEnvironment.getApplication(), "INV9");
        Intent withCode = new Intent(RuntimeEnvironment.getApplication(), InviteFriendsActivity.class)
                .putExtra("INVITATION_CODE", "UF42");
        InviteFriendsActivity activity = Robolectric.buildActivity(InviteFriendsActivity.class, withCode).setup().get();

        assertEquals("UF42", activity.invitationCode.getText().toString());
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        activity.buttonShare.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, and its text must contain the
        // extra's code.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("UF42"));

        InviteFriendsActivity stored = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        assertEquals("INV9", stored.invitationCode.getText().toString());
    }
}
