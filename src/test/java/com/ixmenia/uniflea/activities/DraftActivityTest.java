/*
 * Follows one post from draft to published: the drafts list, the edit screen opened from a row,
 * saving the draft with a location, then publishing it. The edit helper taps the first row's edit
 * button and builds the edit screen from the intent that tap started. The post's JsonObject in the
 * server's store is kept and read after each step. The drafts screen is paused and resumed to make
 * it reload after each change, and the published post must then leave the drafts and appear among
 * the member's posts.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.utility.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A member's drafts and posts: listing, editing and publishing a draft.
 */
public class DraftActivityTest extends StandInTest {

    /** Opens the edit screen of the first row, as its edit button does. */
    private static EditProductActivity edit(DraftActivity drafts) {
        // The first row's edit button starts the edit screen; the captured intent is replayed so
        // the screen gets the same extras.
        clickInRow(drafts.recycleviewForDrafts, 0, R.id.imageEditProduct);
        return Robolectric.buildActivity(EditProductActivity.class, shadowOf(drafts).getNextStartedActivity()).setup().get();
    }

    @Test
    public void draftIsSavedWithLocationThenPublishedAndListedAmongMyPosts() throws Exception {
        String memberId = addLoggedInMember("ada", "secret1");
        String postId = addPost(memberId, "Desk lamp", "1", "12");
        final JsonObject post = server.store().posts.get(postId);
        // Marking the seeded post as a draft makes it appear in the drafts list instead of among
        // posted products.
        post.addProperty("draft", "1");

        ActivityController<DraftActivity> draftsScreen = Robolectric.buildActivity(DraftActivity.class).setup();
        final DraftActivity drafts = draftsScreen.get();
        waitFor(() -> visibleTexts(drafts.recycleviewForDrafts).contains("Desk lamp"));
        final EditProductActivity editor = edit(drafts);
        // The edit screen is filled from the stored post: title "Desk lamp" and price "12".
        assertEquals("Desk lamp|12", editor.editPostTitle.getText() + "|" + editor.editPrice.getText());
        editor.editPostTitle.setText("Brass desk lamp");
        editor.textSelectLocation.performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Constants.LOCATION_RESULT_CODE,
                new Intent().putExtra("getLocationFlag", "Main Street,Springfield,Illinois"));
        editor.buttonSaveDraft.performClick();
        waitFor(editor::isFinishing);
        // Saving a draft stores the new title and the picked area while draft stays "1".
        assertEquals("Brass desk lamp|Main Street|1", post.get("title").getAsString() + "|"
                + post.get("area").getAsString() + "|" + post.get("draft").getAsString());
        // The condition and transaction come back prefilled, so saving keeps them.
        assertEquals("Yes|Yes", post.get("new").getAsString() + "|" + post.get("shipping").getAsString());

        // Pausing and resuming makes the drafts screen fetch its list again, so the renamed post
        // shows.
        draftsScreen.pause().resume();
        waitFor(() -> visibleTexts(drafts.recycleviewForDrafts).contains("Brass desk lamp"));
        final EditProductActivity publisher = edit(drafts);
        publisher.buttonSubmit.performClick();
        // Publishing asks for confirmation; the positive button sends it.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(publisher::isFinishing);
        // After publishing draft is "0", and city holds what the publish screen sent, here empty.
        assertEquals("0|", post.get("draft").getAsString() + "|" + post.get("city").getAsString());
        draftsScreen.pause().resume();
        // The published post drops out of the reloaded drafts list.
        waitFor(() -> drafts.recycleviewForDrafts.getAdapter().getItemCount() == 0);

        final PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
        waitFor(() -> visibleTexts(posts.recycleviewForPostedProducts).contains("Brass desk lamp"));
    }
}
