/*
 * Opens a poster's public profile the way the detail screen does, from a PostResponse parsed
 * straight from the stored post. The tests check the friend button against the server store's
 * contact requests. A first tap sends a request and a second is refused as already sent, leaving
 * one request from the signed-in member to the poster. When the two are already contacts, the
 * button reads as remove, and tapping it deletes the request and turns the button back to add.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A poster's public profile, opened from a post's detail screen.
 */
public class PublicProfilePageActivityTest extends StandInTest {

    @Test
    public void showsThePosterAndAddAsFriendSendsOneRequest() throws Exception {
        String me = addLoggedInMember("ada", "pw");
        String bob = addMember("bob", "pw");
        server.store().members.get(bob).addProperty("gender", "male");
        server.store().members.get(bob).addProperty("region", "Midwest");
        String post = addPost(bob, "Desk lamp", "1", "15");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicProfilePageActivity.class);
        intent.putExtra("PRODUCT_RESPONSE", new Gson().fromJson(server.store().posts.get(post), PostResponse.class));
        final PublicProfilePageActivity activity = Robolectric.buildActivity(PublicProfilePageActivity.class, intent).setup().get();

        // The name is filled only after the poster's profile arrives from the server.
        waitFor(() -> activity.textUserName.getText().length() > 0);
        // Exactly these four texts may be visible, in this order: name, gender, region and the
        // friend button.
        assertEquals(List.of("bob", "male", "Midwest", "Add as a friend"), visibleTexts(activity.getWindow().getDecorView()));

        for (int message : new int[]{R.string.friendRequestSent, R.string.friendRequestAlreadySent}) {
            activity.buttonAddAsFriend.performClick();
            waitFor(() -> activity.getString(message).equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast makes each pass of the loop wait for the toast from its own tap.
            ShadowToast.reset();
        }
        // The second tap added nothing, so one request remains.
        assertEquals(1, server.store().contactRequests.size());
        JsonObject request = server.store().contactRequests.get(0);
        assertTrue(request.get("memberId").getAsString().equals(me) && request.get("contactId").getAsString().equals(bob));
    }

    @Test
    public void aContactShowsRemoveAndTheButtonRemovesIt() throws Exception {
        String me = addLoggedInMember("ada", "pw");
        String bob = addMember("bob", "pw");
        // A request with status 1 counts as an accepted contact, so the button must start as
        // remove.
        addRequest(me, bob).addProperty("status", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicProfilePageActivity.class);
        intent.putExtra("PRODUCT_RESPONSE", new Gson().fromJson(server.store().posts.get(addPost(bob, "Desk lamp", "1", "15")), PostResponse.class));
        final PublicProfilePageActivity activity = Robolectric.buildActivity(PublicProfilePageActivity.class, intent).setup().get();
        waitFor(() -> activity.getString(R.string.removeAsFriend).equals(activity.buttonAddAsFriend.getText().toString()));

        activity.buttonAddAsFriend.performClick();

        waitFor(() -> activity.getString(R.string.addAsAFriend).equals(activity.buttonAddAsFriend.getText().toString()));
        assertEquals(activity.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        // Removing a contact deletes the request record itself rather than changing its status.
        assertTrue(server.store().contactRequests.isEmpty());
    }
}
