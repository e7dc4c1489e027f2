package com.ixmenia.uniflea.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;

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

    @Test
    public void serviceWithoutLocationIsRefusedAndWithOneIsStoredWithItsPhoto() throws Exception {
        addLoggedInMember("ada", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final CreatePostActivity activity = Robolectric.buildActivity(CreatePostActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        activity.editPostTitle.setText("Maths tutoring");
        activity.editTag.setText("maths");
        activity.editPrice.setText("15");
        activity.editDescription.setText("Evenings");
        activity.optionPostType.setSelection(2);
        activity.optionCategory.setSelection(4);
        waitFor(() -> activity.postImageListView.findViewHolderForAdapterPosition(0) != null);
        activity.postImageListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.postImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)));

        activity.buttonSubmit.performClick();
        assertEquals(activity.getString(R.string.selectValidLocation), ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        assertTrue(server.store().posts.isEmpty());

        activity.textSelectLocation.performClick();
        screen.receiveResult(screen.getNextStartedActivity(), 70,
                new Intent().putExtra("getLocationFlag", "Main Street,Springfield,Illinois"));
        activity.buttonSubmit.performClick();

        waitFor(activity::isFinishing);
        JsonObject stored = server.store().posts.values().iterator().next();
        assertEquals("2|Tutoring|Main Street|Springfield|Illinois|0|1", String.join("|",
                stored.get("categoryId").getAsString(), stored.get("subcategory").getAsString(),
                stored.get("area").getAsString(), stored.get("city").getAsString(), stored.get("state").getAsString(),
                stored.get("draft").getAsString(), String.valueOf(stored.getAsJsonArray("images").size())));
        assertEquals(activity.getString(R.string.productAndImagesUploded), ShadowToast.getTextOfLatestToast());
    }
}
