/*
 * Fills in and submits the create-post form, then reads the post the server stored to check which
 * fields and how many photos arrived. openFilled logs in, grants the camera permission and types
 * the same title, tag, price and description each time; only the post type and category spinners
 * differ. Photos are added by clicking a tile in the image RecyclerView and feeding back a camera
 * picture. The first test shows that a service is held back until a location is chosen. The second
 * shows that a product keeps its description and that a deleted photo is not sent.
 */
package com.ixmenia.uniflea.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.utility.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a post from the drawer's CreatePostActivity.
 */
public class CreatePostActivityTest extends StandInTest {

    /** Logs in, allows the camera and opens the form filled in, with this post type and category. */
    private CreatePostActivity openFilled(int postType, int category) {
        addLoggedInMember("ada", "secret1");
        // Granted before the screen opens, so tapping the add tile is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CreatePostActivity activity = Robolectric.buildActivity(CreatePostActivity.class).setup().get();
        activity.editPostTitle.setText("Maths tutoring");
        activity.editTag.setText("maths");
        activity.editPrice.setText("15");
        activity.editDescription.setText("Evenings");
        // Spinner positions: type 2 with category 4 is stored as categoryId 2 with subcategory
        // "Tutoring", and type 1 with category 1 as categoryId 1.
        activity.optionPostType.setSelection(postType);
        activity.optionCategory.setSelection(category);
        return activity;
    }

    @Test
    public void serviceWithoutLocationIsRefusedAndWithOneIsStoredWithItsPhoto() throws Exception {
        final CreatePostActivity activity = openFilled(2, 4);
        ShadowActivity screen = shadowOf(activity);
        // The first cell of the photo list is the add tile; it must be laid out before a click can
        // reach it.
        waitFor(() -> activity.postImageListView.findViewHolderForAdapterPosition(0) != null);
        clickInRow(activity.postImageListView, 0, R.id.postImage);
        takeCameraPicture(activity);

        activity.buttonSubmit.performClick();
        assertEquals(activity.getString(R.string.selectValidLocation), ShadowToast.getTextOfLatestToast());
        // Running the main looper's queued work first means an empty store truly shows that
        // nothing was sent, rather than a send still pending.
        shadowOf(getMainLooper()).idle();
        assertTrue(server.store().posts.isEmpty());

        activity.textSelectLocation.performClick();
        // The location picker's answer comes back with LOCATION_RESULT_CODE and a comma-separated
        // "area,city,state" string under "getLocationFlag", which the stored post holds as three
        // fields.
        screen.receiveResult(screen.getNextStartedActivity(), Constants.LOCATION_RESULT_CODE,
                new Intent().putExtra("getLocationFlag", "Main Street,Springfield,Illinois"));
        activity.buttonSubmit.performClick();

        waitFor(activity::isFinishing);
        JsonObject stored = server.store().posts.values().iterator().next();
        // Joined for one comparison: category 2, subcategory Tutoring, the three location parts,
        // draft "0" for a published post, and one image.
        assertEquals("2|Tutoring|Main Street|Springfield|Illinois|0|1", String.join("|",
                stored.get("categoryId").getAsString(), stored.get("subcategory").getAsString(),
                stored.get("area").getAsString(), stored.get("city").getAsString(), stored.get("state").getAsString(),
                stored.get("draft").getAsString(), String.valueOf(stored.getAsJsonArray("images").size())));
        assertEquals(activity.getString(R.string.productAndImagesUploded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productKeepsItsDescriptionAndADeletedPhotoIsNotSent() throws Exception {
        final CreatePostActivity activity = openFilled(1, 1);
        for (int photo = 0; photo < 2; photo++) {
            final int tile = photo;
            // Each photo turns its tile into a photo and adds a new add tile at the next position,
            // so the loop waits for position tile before clicking it; after two photos the add
            // tile is at position 2.
            waitFor(() -> activity.postImageListView.findViewHolderForAdapterPosition(tile) != null);
            clickInRow(activity.postImageListView, tile, R.id.postImage);
            takeCameraPicture(activity);
        }
        waitFor(() -> activity.postImageListView.findViewHolderForAdapterPosition(2) != null);
        // A photo's row, once the add tile, no longer opens the source dialog.
        Dialog sourceDialog = ShadowDialog.getLatestDialog();
        for (int photo = 0; photo < 2; photo++) {
            clickInRow(activity.postImageListView, photo, R.id.postImage);
        }
        // The same latest dialog after both clicks shows that neither photo row opened a new
        // source dialog.
        assertEquals(sourceDialog, ShadowDialog.getLatestDialog());
        // Deleting the first of the two photos leaves one, so the stored post below lists a single
        // image.
        clickInRow(activity.postImageListView, 0, R.id.buttonDeleteImage);

        activity.buttonSubmit.performClick();

        waitFor(activity::isFinishing);
        JsonObject stored = server.store().posts.values().iterator().next();
        assertEquals("1|Evenings|1", String.join("|", stored.get("categoryId").getAsString(),
                stored.get("description").getAsString(), String.valueOf(stored.getAsJsonArray("images").size())));
    }
}
