/*
 * Exercises the contacts screen and the member search it opens, checking both the rows shown and
 * the contact requests held in the server's store. Each test logs in as ada and adds grace as a
 * second member. One path runs from the toolbar search box, through the search screen started with
 * the typed query, to friend requests sent from grace's row. contactsWithGrace seeds an accepted
 * request so that grace is listed, and the other tests remove her or open a chat with her from
 * that row.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.entity.profileresponse.Contact;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The member's contacts, and finding members to send friend requests to.
 */
public class ContactsActivityTest extends StandInTest {

    /**
     * Logged-in member's id, checked as the sender of friend requests.
     */
    private String memberId;
    /**
     * Id of the member who is searched for, requested and listed as a contact.
     */
    private String graceId;

    @Before
    public void logIn() {
        memberId = addLoggedInMember("ada", "secret1");
        graceId = addMember("grace", "cobol59");
    }

    /** Opens the contacts screen with grace as an accepted contact and waits for her row. */
    private ContactsActivity contactsWithGrace() throws Exception {
        // A request with status "1" counts as accepted, the same value the invitation screen
        // stores on accept, so grace is listed as a contact even though she sent the request.
        addRequest(graceId, memberId).addProperty("status", "1");
        final ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // The list fills after the server answers, so the test waits for the single row before
        // returning.
        waitFor(() -> activity.contactsListView.getChildCount() == 1);
        return activity;
    }

    private static View rowButton(android.view.ViewGroup list, int id) {
        // Every list in these tests holds one row, so child 0 is the row whose button is wanted.
        return list.getChildAt(0).findViewById(id);
    }

    @Test
    public void searchedMemberGetsOneFriendRequest() throws Exception {
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // The search box is the action view of the toolbar's searchContacts item, so it is reached
        // through the menu.
        SearchView searchView = (SearchView) contacts.toolbar.getMenu().findItem(R.id.searchContacts).getActionView();
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setText("grac");
        // Submitting through the editor action runs the query listener, which starts the search
        // screen with the text under "SearchQuery".
        searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(contacts).getNextStartedActivity();
        assertEquals("grac", search.getStringExtra("SearchQuery"));

        // The captured intent is passed to the search screen, so it starts with the same extras a
        // real launch would carry.
        final ContactsSearchActivity activity = Robolectric.buildActivity(ContactsSearchActivity.class, search).setup().get();
        waitFor(() -> activity.contactSearchListView.getChildCount() == 1);
        // The row shows the member's first and last name, here "grace Tester".
        assertTrue(visibleTexts(activity.contactSearchListView).contains("grace Tester"));

        rowButton(activity.contactSearchListView, R.id.buttonAddAsFriend).performClick();
        waitFor(() -> activity.getString(R.string.friendRequestSent).equals(ShadowToast.getTextOfLatestToast()));
        // A second tap on the same row must be answered with the already-sent message, and the
        // store below must still hold only the first request.
        rowButton(activity.contactSearchListView, R.id.buttonAddAsFriend).performClick();
        waitFor(() -> activity.getString(R.string.friendRequestAlreadySent).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, server.store().contactRequests.size());
        JsonObject request = server.store().contactRequests.get(0);
        // The request runs from the logged-in member (memberId) to grace (contactId).
        assertEquals(memberId, request.get("memberId").getAsString());
        assertEquals(graceId, request.get("contactId").getAsString());
    }

    @Test
    public void acceptedContactIsListedAndRemovingDropsIt() throws Exception {
        final ContactsActivity activity = contactsWithGrace();
        assertTrue(visibleTexts(activity.contactsListView).contains("grace Tester"));

        rowButton(activity.contactsListView, R.id.buttonRemoveAsFriend).performClick();

        waitFor(() -> activity.contactsListView.getChildCount() == 0);
        // Removing a contact deletes the request itself, so the store is empty rather than holding
        // a changed status.
        assertTrue(server.store().contactRequests.isEmpty());
        // Once the list is empty, the screen tells the member there are no contacts.
        waitFor(() -> activity.getString(R.string.youDontHaveAnyContactsYet).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messagingContactOpensChat() throws Exception {
        ContactsActivity activity = contactsWithGrace();

        rowButton(activity.contactsListView, R.id.buttonSendMessage).performClick();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chosen contact travels to the chat screen as a Parcelable under "CONTACT", and the
        // contacts screen finishes as the chat opens.
        assertEquals(graceId, ((Contact) chat.getParcelableExtra("CONTACT")).getMemberId());
        assertTrue(activity.isFinishing());
    }
}
