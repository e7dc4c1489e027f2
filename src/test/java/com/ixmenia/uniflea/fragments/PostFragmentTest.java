/*
 * Opens the dashboard's Post section as a logged-in member and builds posts through the form,
 * feeding camera, gallery, recorder and location results back with receiveResult, since
 * Robolectric only records the started activities. addPhotoFrom taps the last tile of the photo
 * list and picks a dialog button, drag reorders photos with a long press and moves, and served
 * reads an uploaded file back over HTTP from the server. The tests check the fields the server
 * stored, the uploaded bytes, which form check fires first and the draft flow with its location
 * prompt. They also check that the form and the stored recording path reset afterwards.
 */
package com.ixmenia.uniflea.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.activities.DashboardActivity;
import com.ixmenia.uniflea.activities.SetUpLocationActivity;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.ixmenia.uniflea.utility.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Creating a post in the dashboard's Post section.
 */
public class PostFragmentTest extends StandInTest {

    /**
     * stored is the post the current test reads from the server's store; field reads from it, so
     * it must be set before any field call.
     */
    private DashboardActivity dashboard;
    private PostFragment post;
    private JsonObject stored;

    private void openPostSection() throws Exception {
        addLoggedInMember("ada", "secret1");
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigationPost);
        waitFor(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboardContainer) != null);
        post = (PostFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboardContainer);
        // The category spinner is filled asynchronously, and the tests need it filled before they
        // fill or submit the form.
        waitFor(() -> post.optionCategory.getSelectedItem() != null);
    }

    private void fill(String title, String price, String description) {
        post.editPostTitle.setText(title);
        post.editTag.setText("study");
        post.editPrice.setText(price);
        post.editDescription.setText(description);
    }

    /** Taps the add tile and picks a source in the dialog; returns the intent the app started. */
    private Intent addPhotoFrom(int dialogButton) throws Exception {
        final RecyclerView photos = post.postImageListView;
        // The add tile is always the last adapter item, so its position grows as photos are added.
        final int tile = photos.getAdapter().getItemCount() - 1;
        waitFor(() -> photos.findViewHolderForAdapterPosition(tile) != null);
        clickInRow(photos, tile, R.id.postImage);
        // Positive leads to the camera and negative to the gallery, as the results the first test
        // answers with show.
        clickDialogButton(dialogButton);
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** A long press on one photo, then a move past the start of a later one and a release. */
    private static void drag(RecyclerView list, int from, int to) {
        View source = list.getChildAt(from);
        View target = list.getChildAt(to);
        // Only x changes during the drag; y stays at the middle of the source row.
        float y = source.getTop() + source.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, source.getLeft() + 5, y, 0));
        // Idling one second of virtual time turns the down into a long press, which starts the
        // drag.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        float x = target.getLeft() + 10;
        // Two moves just past the target's left edge swap source and target, and the up at 1100 ms
        // ends the drag.
        for (int step = 1; step <= 2; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000 + step, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 1100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private byte[] served(String path) throws Exception {
        // The same server serves the uploads on its port, so the test compares the bytes it
        // returns with what the app sent.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/C2C-Backend/uploads/" + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void productWithPhotosVoiceNoteAndLocationReachesStandIn() throws Exception {
        openPostSection();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity host = shadowOf(dashboard);
        // The camera result carries a bitmap under "data"; the gallery result carries a content
        // URI whose stream is registered just below.
        Bitmap cameraPhoto = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        host.receiveResult(addPhotoFrom(DialogInterface.BUTTON_POSITIVE), Activity.RESULT_OK,
                new Intent().putExtra("data", cameraPhoto));
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(dashboard.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        host.receiveResult(addPhotoFrom(DialogInterface.BUTTON_NEGATIVE), Activity.RESULT_OK, new Intent().setData(picked));
        // Two photos plus the add tile make three children.
        waitFor(() -> post.postImageListView.getChildCount() == 3);
        // Dragging the first photo past the second moves the gallery photo to row 0.
        drag(post.postImageListView, 0, 1);
        clickInRow(post.postImageListView, 0, R.id.buttonDeleteImage);

        post.buttonRecord.performClick();
        Intent recorder = host.getNextStartedActivity();
        byte[] voice = {9, 8, 7, 6};
        // The app picked the recording path before starting the recorder; the test writes the
        // voice bytes there before answering OK, so the upload sends them.
        Files.write(new File(AppPreferences.getAudioFileRecorderPath(dashboard)).toPath(), voice);
        host.receiveResult(recorder, Activity.RESULT_OK, null);

        post.textSelectLocation.performClick();
        Intent location = host.getNextStartedActivity();
        assertEquals(SetUpLocationActivity.class.getName(), location.getComponent().getClassName());
        // The joined address comes back with LOCATION_RESULT_CODE under getLocationFlag, and the
        // stored post holds its three parts as area, city and state.
        host.receiveResult(location, Constants.LOCATION_RESULT_CODE, new Intent().putExtra("getLocationFlag", "Main Street,Springfield,Illinois"));

        fill("Calculus textbook", "25", "Second edition");
        post.optionCategory.setSelection(1);
        post.radioButtonUsed.setChecked(true);
        post.checkboxPickup.setChecked(true);
        // The subcategory id follows the category selection asynchronously; category position 1 is
        // expected to give sid "2".
        waitFor(() -> "2".equals(post.sid));
        post.buttonSubmit.performClick();

        // The stored recording path is cleared when the voice note's upload has been answered.
        waitFor(() -> AppPreferences.getAudioFileRecorderPath(dashboard).isEmpty());
        // Only one post exists, so the first stored value is it.
        stored = server.store().posts.values().iterator().next();
        // New No, used Yes, shipping No and pickup Yes follow the radio button and checkbox set
        // above; draft 0 marks a submitted post.
        assertEquals("Calculus textbook|study|25|Second edition|1|2|No|Yes|No|Yes|Main Street|Springfield|Illinois|0",
                String.join("|", field("title"), field("tag"), field("price"), field("description"), field("categoryId"),
                        field("subcategory"), field("new"), field("used"), field("shipping"), field("pickup"),
                        field("area"), field("city"), field("state"), field("draft")));
        // The drag put the camera photo second, so the first row's delete removed the gallery one.
        JsonArray images = stored.getAsJsonArray("images");
        assertEquals(1, images.size());
        ByteArrayOutputStream cameraJpeg = new ByteArrayOutputStream();
        cameraPhoto.compress(Bitmap.CompressFormat.JPEG, 100, cameraJpeg);
        // The stored image equals the camera bitmap compressed to JPEG at quality 100, so
        // compressing it the same way gives the expected bytes.
        assertArrayEquals(cameraJpeg.toByteArray(), served("images/" + fileName(images, 0)));
        assertArrayEquals(voice, served("audios/" + field("audios")));
        assertEquals("", post.editPostTitle.getText().toString());
        // After the submit the form resets: the title clears and the location text returns to the
        // selectLocation prompt.
        assertEquals(dashboard.getString(R.string.selectLocation), post.textSelectLocation.getText().toString());
    }

    @Test
    public void firstEmptyFieldIsReportedAndNothingIsSent() throws Exception {
        openPostSection();

        // With every field empty the title is reported first; the next clicks fill title, then
        // price, so each check in turn stops the send.
        post.buttonSubmit.performClick();
        assertEquals(dashboard.getString(R.string.enterTitle), ShadowToast.getTextOfLatestToast());
        fill("Calculus textbook", "", "");
        post.buttonSubmit.performClick();
        assertEquals(dashboard.getString(R.string.enterPrice), ShadowToast.getTextOfLatestToast());
        post.editPrice.setText("25");
        post.buttonSubmit.performClick();
        assertEquals(dashboard.getString(R.string.enterDescription), ShadowToast.getTextOfLatestToast());

        // Idling lets any posted request run before the test checks that nothing was stored.
        shadowOf(getMainLooper()).idle();
        assertTrue(server.store().posts.isEmpty());
    }

    @Test
    public void cancelledRecordingIsDroppedAndDraftWithoutLocationIsSavedAfterAsking() throws Exception {
        openPostSection();
        post.buttonRecord.performClick();
        // Starting the recorder stores a recording path, and a cancelled result clears it again.
        assertFalse(AppPreferences.getAudioFileRecorderPath(dashboard).isEmpty());
        shadowOf(dashboard).receiveResult(shadowOf(dashboard).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("", AppPreferences.getAudioFileRecorderPath(dashboard));
        // Post type 2 gives category "3", which hides the condition and transaction fields.
        post.optionPostType.setSelection(2);
        waitFor(() -> "3".equals(post.category_id));
        assertEquals(View.GONE, post.conditionTransactionLayout.getVisibility());
        fill("Spring party", "5", "On the lawn");

        post.buttonSaveDraft.performClick();
        // Saving a draft with no location asks first, and the positive button saves anyway.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains(dashboard.getString(R.string.locationNotSelected)));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        waitFor(() -> dashboard.getString(R.string.productSaved).equals(ShadowToast.getTextOfLatestToast()));
        stored = server.store().posts.values().iterator().next();
        // Category 3 stores subcategory 6 here, draft 1, and an empty city because no location was
        // picked.
        assertEquals("Spring party|3|6|1|", String.join("|", field("title"), field("categoryId"),
                field("subcategory"), field("draft"), field("city")));
        assertEquals("", post.editPostTitle.getText().toString());
    }

    @Test
    public void draftWithLocationKeepsItsPhotoAndPostWithoutPhotosKeepsItsVoiceNote() throws Exception {
        openPostSection();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity host = shadowOf(dashboard);
        host.receiveResult(addPhotoFrom(DialogInterface.BUTTON_POSITIVE), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)));
        post.textSelectLocation.performClick();
        host.receiveResult(host.getNextStartedActivity(), Constants.LOCATION_RESULT_CODE, new Intent().putExtra("getLocationFlag", "Main Street,Springfield,Illinois"));
        fill("Desk", "10", "Oak");
        post.buttonSaveDraft.performClick();

        // With a photo and a location the draft saves without asking, and the toast reports the
        // post and images uploaded.
        waitFor(() -> dashboard.getString(R.string.productAndImagesUploded).equals(ShadowToast.getTextOfLatestToast()));
        stored = server.store().posts.values().iterator().next();
        assertEquals("Desk|1|1", field("title") + "|" + field("draft") + "|" + stored.getAsJsonArray("images").size());
        assertEquals("", post.editPostTitle.getText().toString());

        post.buttonRecord.performClick();
        Intent recorder = host.getNextStartedActivity();
        Files.write(new File(AppPreferences.getAudioFileRecorderPath(dashboard)).toPath(), new byte[]{9, 8});
        host.receiveResult(recorder, Activity.RESULT_OK, null);
        post.textSelectLocation.performClick();
        host.receiveResult(host.getNextStartedActivity(), Constants.LOCATION_RESULT_CODE, new Intent().putExtra("getLocationFlag", "Main Street,Springfield,Illinois"));
        fill("Lamp", "5", "Bright");
        post.buttonSubmit.performClick();

        waitFor(() -> AppPreferences.getAudioFileRecorderPath(dashboard).isEmpty());
        // Index 1 is the second post, which relies on the store keeping posts in insertion order.
        stored = (JsonObject) server.store().posts.values().toArray()[1];
        // A post without photos still uploads its voice note.
        assertEquals("Lamp|0", field("title") + "|" + stored.getAsJsonArray("images").size());
        assertArrayEquals(new byte[]{9, 8}, served("audios/" + field("audios")));
    }

    private String field(String key) {
        // Reads one stored field as a string; a key missing from the post fails the test here.
        return stored.get(key).getAsString();
    }

    private static String fileName(JsonArray images, int index) {
        return images.get(index).getAsJsonObject().get("fileName").getAsString();
    }
}
