package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.utility.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A member's drafts and posts: listing, editing and publishing a draft.
 */
public class DraftActivityTest extends StandInTest {

    /** Clicks a view of the row at position in a list that has been laid out. */
    static void clickInRow(RecyclerView list, int position, int viewId) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    @Test
    public void draftIsEditedPublishedAndThenListedAmongMyPosts() throws Exception {
        String memberId = addMember("ada", "secret1");
        AppPreferences.setMemberId(RuntimeEnvironment.getApplication(), memberId);
        String postId = addPost(memberId, "Desk lamp", "1", "12");
        final JsonObject post = server.store().posts.get(postId);
        post.addProperty("draft", "1");

        ActivityController<DraftActivity> draftsScreen = Robolectric.buildActivity(DraftActivity.class).setup();
        final DraftActivity drafts = draftsScreen.get();
        waitFor(() -> visibleTexts(drafts.recycleviewForDrafts).contains("Desk lamp"));
        clickInRow(drafts.recycleviewForDrafts, 0, R.id.imageEditProduct);
        Intent edit = shadowOf(drafts).getNextStartedActivity();

        final EditProductActivity editor = Robolectric.buildActivity(EditProductActivity.class, edit).setup().get();
        assertEquals("Desk lamp", editor.editPostTitle.getText().toString());
        assertEquals("12", editor.editPrice.getText().toString());
        editor.editPostTitle.setText("Brass desk lamp");
        editor.buttonSubmit.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(editor::isFinishing);
        assertEquals("0", post.get("draft").getAsString());
        assertEquals("Brass desk lamp", post.get("title").getAsString());
        assertEquals("", post.get("city").getAsString());
        draftsScreen.pause().resume();
        waitFor(() -> drafts.recycleviewForDrafts.getAdapter().getItemCount() == 0);

        final PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
        waitFor(() -> visibleTexts(posts.recycleviewForPostedProducts).contains("Brass desk lamp"));
    }
}
