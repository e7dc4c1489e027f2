/*
 * Lists the member's liked posts and checks that unliking removes a post from both the list and
 * the server. Two posts are seeded by another member, but only one is liked, so exactly one row
 * must appear. Tapping that row's heart removes it, shows the unliked toast and empties the
 * store's likes.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The member's liked posts.
 */
public class FavouritesActivityTest extends StandInTest {

    @Test
    public void likedPostIsListedAndUnlikingRemovesIt() throws Exception {
        String owner = addMember("grace", "cobol59");
        String memberId = addLoggedInMember("ada", "secret1");
        String liked = addPost(owner, "Desk lamp", "1", "15");
        addPost(owner, "Bike", "1", "80");
        // A like is stored as "memberId/postId"; only the lamp is liked, not the bike.
        server.store().likes.add(memberId + "/" + liked);

        final FavouritesActivity activity = Robolectric.buildActivity(FavouritesActivity.class).setup().get();

        waitFor(() -> activity.recycleviewForPostedProducts.getChildCount() == 1);
        // The row shows the post's title and price.
        assertTrue(visibleTexts(activity.recycleviewForPostedProducts).containsAll(java.util.Arrays.asList("Desk lamp", "15")));

        activity.recycleviewForPostedProducts.getChildAt(0).findViewById(R.id.imageFavourite).performClick();

        waitFor(() -> activity.recycleviewForPostedProducts.getChildCount() == 0);
        assertEquals(activity.getString(R.string.unliked), ShadowToast.getTextOfLatestToast());
        // Unliking deletes the like, so no like entry remains.
        assertTrue(server.store().likes.isEmpty());
    }
}
