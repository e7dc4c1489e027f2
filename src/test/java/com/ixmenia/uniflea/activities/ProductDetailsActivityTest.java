/*
 * Builds the detail screen from a PostResponse parsed from what the server store returns for a
 * post as a given viewer sees it. The tests then check its labels, the like heart, voice-note
 * playback and the buttons leading to the poster. The viewer's member id is written to
 * AppPreferences before each launch, so the own-post checks depend on it matching the poster. The
 * heart state is read back through the drawable's resource id, and toasts and started intents are
 * read through Robolectric shadows.
 */
package com.ixmenia.uniflea.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.ixmenia.uniflea.utility.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's detail screen, opened as a list card opens it (the post under "PRODUCT_RESPONSE").
 */
public class ProductDetailsActivityTest extends StandInTest {

    /** Opens the post as member viewerId sees it in a list. */
    private ProductDetailsActivity open(String viewerId, String postId) {
        // Uses the extra a list card uses.
        return open(viewerId, postId, "PRODUCT_RESPONSE");
    }

    /** Opens the post under the given extra ("MoreResponse" when the "More" list opens it). */
    private ProductDetailsActivity open(String viewerId, String postId, String extra) {
        // Set before the post is fetched and the screen built, so the screen treats viewerId as
        // the signed-in member.
        AppPreferences.setMemberId(RuntimeEnvironment.getApplication(), viewerId);
        // postFor shapes the stored post for this viewer, so per-viewer fields come from the
        // store's state at the moment of opening.
        PostResponse post = new Gson().fromJson(server.store().postFor(server.store().posts.get(postId), viewerId), PostResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        intent.putExtra(extra, post);
        return Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
    }

    private static int heart(ProductDetailsActivity activity) {
        // Gives the resource the heart drawable was created from, which tells liked from unliked
        // without comparing images.
        return shadowOf(activity.buttonLikeUnlike.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void productShowsConditionAndTransactionServiceHidesThem() {
        String me = addMember("ada", "pw");
        String bob = addMember("bob", "pw");
        String shipped = addPost(bob, "Desk lamp", "1", "15");
        String pickedUp = addPost(bob, "Old sofa", "1", "40");
        // The assertions below expect no new and no shipping to show as Used and Pick up, and the
        // missing audios to hide the speaker.
        server.store().posts.get(pickedUp).addProperty("new", "No");
        server.store().posts.get(pickedUp).addProperty("shipping", "No");
        server.store().posts.get(pickedUp).remove("audios");
        // Category 2 shows as Service, and for it the condition, transaction and speaker parts are
        // all hidden. The desk lamp, category 1, shows as Product.
        String service = addPost(bob, "Guitar lessons", "2", "20");

        ProductDetailsActivity product = open(me, shipped);
        assertEquals("Desk lamp", product.getSupportActionBar().getTitle());
        assertTrue(visibleTexts(product.getWindow().getDecorView()).containsAll(List.of("15 $", "Desk lamp for sale",
                "Product", "campus", "New", "Shipping", "Main Street Springfield Illinois", "bob", "Chat")));
        ProductDetailsActivity sofa = open(me, pickedUp);
        assertEquals("Used", sofa.selectedProductConditions.getText().toString());
        assertEquals("Pick up", sofa.selectedProductTransition.getText().toString());
        assertEquals(View.GONE, sofa.speakerCardView.getVisibility());

        ProductDetailsActivity other = open(me, service);
        assertEquals("Service", other.textCategoryValue.getText().toString());
        assertEquals(View.GONE, other.conditionLayout.getVisibility());
        assertEquals(View.GONE, other.transactionLayout.getVisibility());
        assertEquals(View.GONE, other.speakerCardView.getVisibility());
    }

    @Test
    public void heartLikesThenUnlikesAndShowsTheReloadedPost() throws Exception {
        String me = addMember("ada", "pw");
        String post = addPost(addMember("bob", "pw"), "Desk lamp", "1", "15");
        // Both extras go through the same like and unlike cycle, so the screen must read the post
        // under either key.
        for (String extra : new String[]{"PRODUCT_RESPONSE", "MoreResponse"}) {
            final ProductDetailsActivity activity = open(me, post, extra);
            assertEquals(R.drawable.ic_heart_empty_black_30dp, heart(activity));

            activity.buttonLikeUnlike.performClick();
            // The heart changes only after the server answers, hence the wait. The like is then
            // stored under the key memberId/postId.
            waitFor(() -> heart(activity) == R.drawable.ic_heart_filled_red_30dp);
            assertTrue(server.store().likes.contains(me + "/" + post));
            assertEquals(activity.getString(R.string.liked), ShadowToast.getTextOfLatestToast());

            activity.buttonLikeUnlike.performClick();
            waitFor(() -> heart(activity) == R.drawable.ic_heart_empty_black_30dp);
            // Unliking removes the only like, leaving the set empty.
            assertTrue(server.store().likes.isEmpty());
        }
    }

    @Test
    public void speakerPlaysTheVoiceNoteFromTheServerAndASecondTapStopsIt() {
        String post = addPost(addMember("bob", "pw"), "Desk lamp", "1", "15");
        server.store().posts.get(post).addProperty("audios", "note.mp3");
        List<DataSource> played = new ArrayList<>();
        // Records each data source the player is given. MediaInfo sets a 1000 ms duration and no
        // preparation delay, so playback can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ProductDetailsActivity activity = open(addMember("ada", "pw"), post);

        activity.speaker.performClick();
        // Lets the player prepare and start, so the second tap meets a playing note and must stop
        // it without loading again.
        shadowOf(getMainLooper()).idle();
        activity.speaker.performClick();
        // The note is fetched by its file name under the server's uploads/audios path, and only
        // once across the first two taps.
        assertEquals(List.of(DataSource.toDataSource("http://127.0.0.1:" + server.port()
                + "/C2C-Backend/uploads/audios/note.mp3")), played);
        activity.speaker.performClick();
        // A third tap plays again, so a second data source is recorded.
        assertEquals(2, played.size());
    }

    @Test
    public void posterAndChatOpenOtherMembersScreensButNotOnOwnPost() {
        String me = addMember("ada", "pw");
        String bob = addMember("bob", "pw");
        ProductDetailsActivity others = open(me, addPost(bob, "Desk lamp", "1", "15"));
        others.postedByLayout.performClick();
        Intent profile = shadowOf(others).getNextStartedActivity();
        assertEquals(PublicProfilePageActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the whole post under PRODUCT_RESPONSE, and the poster is taken
        // from its user id.
        assertEquals(bob, profile.<PostResponse>getParcelableExtra("PRODUCT_RESPONSE").getUserId());
        others.chat.performClick();
        Intent chat = shadowOf(others).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob, chat.getStringExtra("reciever_id_chat"));

        // The same viewer now opens a post of their own: chat is hidden and tapping the poster
        // only shows a toast.
        ProductDetailsActivity own = open(me, addPost(me, "Bike", "1", "60"));
        assertEquals(View.GONE, own.chat.getVisibility());
        own.postedByLayout.performClick();
        assertEquals(own.getString(R.string.youHaveUploadedThisProduct), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(own).getNextStartedActivity());
    }
}
