/*
 * Drives the posts list and the edit screen it opens against the server store. Deleting a photo
 * must remove exactly that image from the post's stored images array and from the edit screen's
 * list. Deleting the post must then empty both the store entry and the posts list. The edit screen
 * is built from the intent the posts list started, so both screens work on the same post.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * My posts: deleting one photo of a post from its edit screen, then the post itself.
 */
public class PostsActivityTest extends StandInTest {

    @Test
    public void deletingAPhotoAndThenThePostRemovesThemFromStandIn() throws Exception {
        String memberId = addLoggedInMember("ada", "secret1");
        final String postId = addPost(memberId, "Bike", "1", "80");
        // The live array in the store is kept, so later assertions see the deletions the app makes
        // through the server.
        final JsonArray images = server.store().posts.get(postId).getAsJsonArray("images");
        for (String id : new String[]{"501", "502"}) {
            JsonObject image = new JsonObject();
            image.addProperty("id", id);
            image.addProperty("fileName", "bike" + id + ".jpg");
            images.add(image);
        }

        final PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
        waitFor(() -> visibleTexts(posts.recycleviewForPostedProducts).contains("Bike"));
        clickInRow(posts.recycleviewForPostedProducts, 0, R.id.imageEditProduct);
        final EditProductActivity editor = Robolectric.buildActivity(EditProductActivity.class,
                shadowOf(posts).getNextStartedActivity()).setup().get();
        // Waiting until position 1 is bound ensures both added images are shown before the first
        // row's delete is tapped.
        waitFor(() -> editor.postImageListView.findViewHolderForAdapterPosition(1) != null);
        clickInRow(editor.postImageListView, 0, R.id.buttonDeleteImage);

        waitFor(() -> editor.getString(R.string.imageDeleted).equals(ShadowToast.getTextOfLatestToast()));
        // Tapping row 0 removed image 501, so only 502 is left. The older-photos area stays
        // visible because one photo remains.
        assertEquals(1, images.size());
        assertEquals("502", images.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(1, editor.postImageListView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, editor.olderPhotoListLayout.getVisibility());

        // The posts screen is still alive behind the editor, so its row 0 is the same post.
        clickInRow(posts.recycleviewForPostedProducts, 0, R.id.imageDeleteProduct);
        waitFor(() -> !server.store().posts.containsKey(postId) && posts.recycleviewForPostedProducts.getChildCount() == 0);
    }
}
