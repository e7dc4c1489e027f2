/*
 * Sends messages from the help and support cards and checks the enquiries stored by the server.
 * Each test logs in and opens the screen. The send helper taps a card, finds the text field in the
 * dialog it opens, types the message and presses the positive button. Feedback and partnership
 * messages are stored with their type, sender and subject, while a blank message is refused before
 * any request starts.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Messages to the team from the help and support cards.
 */
public class HelpAndSupportActivityTest extends StandInTest {

    private String memberId;
    private HelpAndSupportActivity activity;

    @Before
    public void open() {
        memberId = addLoggedInMember("ada", "secret1");
        activity = Robolectric.buildActivity(HelpAndSupportActivity.class).setup().get();
    }

    /**
     * Depth-first search for the first EditText in the view tree, returning null when none exists.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check in the loop condition stops the search at views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the card, types the message into its dialog and sends it. */
    private void send(View card, String message) {
        card.performClick();
        // The card's dialog is the latest one, and its text field lies somewhere under the
        // window's decor view.
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(message);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void feedbackAndPartnershipMessagesAreStored() throws Exception {
        send(activity.cardFeedback, "Great app");
        // Sends finish asynchronously; waiting for each count keeps the order, so index 0 is the
        // feedback.
        waitFor(() -> server.store().enquiries.size() == 1);
        send(activity.cardPartnership, "Let us work together");
        waitFor(() -> server.store().enquiries.size() == 2);

        JsonObject feedback = server.store().enquiries.get(0);
        assertEquals("feedback", feedback.get("type").getAsString());
        assertEquals(memberId, feedback.get("user_id").getAsString());
        assertEquals("Great app", feedback.get("message").getAsString());
        JsonObject enquiry = server.store().enquiries.get(1);
        assertEquals("enquiry", enquiry.get("type").getAsString());
        // The partnership card sends type "enquiry" with the partnership string as its subject.
        assertEquals(activity.getString(R.string.partnership), enquiry.get("subject").getAsString());
        waitFor(() -> activity.getString(R.string.messageSent).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyMessageIsRefusedWithoutSending() {
        // Spaces only count as an empty message.
        send(activity.cardFraud, "  ");

        assertEquals(activity.getString(R.string.typeMessage), ShadowToast.getTextOfLatestToast());
        // No progress dialog means no request was started.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(server.store().enquiries.isEmpty());
    }
}
