/*
 * Lists friend requests sent to the member and answers them, checking both the rows shown and the
 * request records in the server's store. open logs in the member and adds a request from a new
 * member for each name given. Listing the requests marks them read, accepting one keeps it with
 * status "1", and rejecting one deletes it. The last test holds server answers back after a
 * reject, to check that the old rows are cleared while the list reloads.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The incoming friend requests: listing them marks them read; accept and reject answer one.
 */
public class IncomingInvitationActivityTest extends StandInTest {

    /**
     * Logged-in member who receives every request.
     */
    private String me;

    /** Requests from new members with these names to the member, then the open screen. */
    private IncomingInvitationActivity open(String... senders) {
        // Every member gets the same password, since only the requests matter here.
        me = addLoggedInMember("ada", "pw");
        for (String sender : senders) {
            addRequest(addMember(sender, "pw"), me);
        }
        return Robolectric.buildActivity(IncomingInvitationActivity.class).setup().get();
    }

    private static View row(IncomingInvitationActivity activity, int position) {
        return activity.incomingRequestListView.getChildAt(position);
    }

    @Test
    public void listsRequestsMarksThemReadAndAcceptMakesContact() throws Exception {
        final IncomingInvitationActivity activity = open("bob", "cy");
        // Each row shows three texts (the name, Accept and Reject), so two requests give six.
        waitFor(() -> visibleTexts(activity.incomingRequestListView).size() == 6);
        assertEquals(List.of("bob Tester", "Accept", "Reject", "cy Tester", "Accept", "Reject"),
                visibleTexts(activity.incomingRequestListView));
        // Opening the list marks the request as read (isRead 1).
        assertEquals(1, server.store().contactRequests.get(0).get("isRead").getAsInt());

        row(activity, 0).findViewById(R.id.buttonAccept).performClick();

        // Three texts left means one row, cy's, after the accepted request leaves the list.
        waitFor(() -> visibleTexts(activity.incomingRequestListView).size() == 3);
        assertEquals("cy Tester", visibleTexts(activity.incomingRequestListView).get(0));
        // An accepted request stays in the store with status "1"; a rejected one is deleted.
        assertEquals("1", server.store().contactRequests.get(0).get("status").getAsString());

        row(activity, 0).findViewById(R.id.buttonAccept).performClick();
        // Accepting the last request empties the list and shows the no-friend-request message.
        waitFor(() -> activity.getString(R.string.noFriendRequest).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, activity.incomingRequestListView.getChildCount());
    }

    @Test
    public void rejectRemovesTheRequest() throws Exception {
        final IncomingInvitationActivity activity = open("bob");
        waitFor(() -> activity.incomingRequestListView.getChildCount() == 1);

        row(activity, 0).findViewById(R.id.buttonRejectRequest).performClick();

        waitFor(() -> activity.incomingRequestListView.getChildCount() == 0);
        assertTrue(server.store().contactRequests.isEmpty());
    }

    @Test
    public void rejectEmptiesTheListWhileItReloads() throws Exception {
        final IncomingInvitationActivity activity = open("bob", "cy");
        waitFor(() -> activity.incomingRequestListView.getChildCount() == 2);
        row(activity, 0).findViewById(R.id.buttonRejectRequest).performClick();
        // Server answers are held until the gate is counted down.
        CountDownLatch gate = holdRequests();
        try {
            // No row of the old list stays to be tapped while the reload is held back.
            waitFor(() -> activity.incomingRequestListView.getChildCount() == 0);
        } finally {
            // Released in finally, so a failed wait does not leave later requests held.
            gate.countDown();
        }
    }
}
