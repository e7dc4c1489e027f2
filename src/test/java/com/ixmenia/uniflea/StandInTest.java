/*
 * JUnit base class run under Robolectric. @Before starts a fresh StandInServer and sets the server
 * setting so that every Connection.resolve redirects to it, and @After clears the setting and
 * stops the server. The helpers put data straight into the server's store, drive dialogs and
 * lists, and pump the main looper, because Connection posts every reply there and nothing arrives
 * until the looper runs. Writes to the store happen inside synchronized(server.store()), so they
 * do not interleave with other code that locks the store.
 */
package com.ixmenia.uniflea;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.network.StringResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.ixmenia.uniflea.utility.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * Base of the app's tests: each test gets its own server stand-in on a free loopback port, and
 * "uniflea.server" points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; port() then reports which one, and the setting
        // is built from it.
        server = new StandInServer().start(0);
        System.setProperty(Connection.SERVER_SETTING, "127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() throws Exception {
        // Cleared before stopping, so the next test has no redirect until its own @Before sets a
        // new one.
        System.clearProperty(Connection.SERVER_SETTING);
        server.stop();
    }

    /**
     * Runs the main looper, where replies arrive, until the condition holds; fails after 10 s.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, so it also covers the real network round trip on the
        // worker thread.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything already posted to the main looper, including Connection replies,
            // before each check.
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("condition not met in 10 s");
            }
            // The short sleep gives the worker thread and the server time to make progress between
            // checks.
            Thread.sleep(5);
        }
    }

    /**
     * Waits until Picasso has put a new image into the view. Picasso hands its results over after
     * a delay, so the clock runs on while waiting.
     */
    protected static void waitForImage(final ImageView view) throws Exception {
        // Remembered so that a drawable already in the view does not count as the new image.
        final Drawable before = view.getDrawable();
        waitFor(() -> {
            // Advances the main looper's clock by 100 ms on each check, which releases Picasso's
            // delayed hand-over.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getDrawable() != null && view.getDrawable() != before;
        });
    }

    /** Clicks a button (DialogInterface.BUTTON_POSITIVE...) of the latest support AlertDialog. */
    protected static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs anything the click posted to the main looper before returning.
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks a view of the row at position in a list that has been laid out. */
    protected static void clickInRow(RecyclerView list, int position, int viewId) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and this
        // line then throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    /** Puts a member straight into the stand-in's store and returns the member id. */
    protected String addMember(String userName, String password) {
        // Locks the store so that taking the id from nextId and inserting the member happen
        // together.
        synchronized (server.store()) {
            String id = server.store().nextId();
            JsonObject member = new JsonObject();
            member.addProperty("member_id", id);
            member.addProperty("username", userName);
            member.addProperty("fname", userName);
            member.addProperty("lname", "Tester");
            member.addProperty("email", userName + "@campus.test");
            member.addProperty("password", password);
            member.addProperty("university", "1");
            member.addProperty("invitation", "INV" + id);
            member.addProperty("image", "");
            member.addProperty("cover", "");
            server.store().members.put(id, member);
            return id;
        }
    }

    /**
     * Picks the camera in the latest image-source dialog (its positive button), checks that the
     * host asked the camera for a picture, and hands a small one back as the camera would.
     */
    protected static void takeCameraPicture(Activity host) {
        // The positive button has to be the camera choice, or the intent check below fails.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The host must have started the request with startActivityForResult for it to be found
        // here.
        Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Returns an 8 by 8 bitmap in the "data" extra, where a camera puts its thumbnail, through
        // the host's result handling.
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /** Adds a member as addMember does and stores it as the logged-in member; returns its id. */
    protected String addLoggedInMember(String userName, String password) {
        String id = addMember(userName, password);
        // Saves the id through AppPreferences, so screens that read the logged-in member see this
        // one.
        AppPreferences.setMemberId(RuntimeEnvironment.getApplication(), id);
        return id;
    }

    /**
     * Puts a published post straight into the stand-in's store and returns its id. Category ids:
     * 1 product, 2 service, 3 event, 4 others.
     */
    protected String addPost(String ownerId, String title, String categoryId, String price) {
        // Everything except owner, title, category and price is fixed, and the description is the
        // title plus " for sale". Example: the title "Lamp" gives the description "Lamp for sale".
        synchronized (server.store()) {
            JsonObject post = new JsonObject();
            post.addProperty("userId", ownerId);
            post.addProperty("title", title);
            post.addProperty("tag", "campus");
            post.addProperty("description", title + " for sale");
            post.addProperty("price", price);
            post.addProperty("categoryId", categoryId);
            post.addProperty("new", "Yes");
            post.addProperty("used", "No");
            post.addProperty("shipping", "Yes");
            post.addProperty("pickup", "No");
            post.addProperty("area", "Main Street");
            post.addProperty("city", "Springfield");
            post.addProperty("state", "Illinois");
            post.addProperty("image", "");
            post.addProperty("audios", "");
            // The store assigns the id; it is read back from the postId of the stored object.
            return server.store().addPost(post).get("postId").getAsString();
        }
    }

    /** Puts an unread, pending friend request from one member to another into the store. */
    protected JsonObject addRequest(String senderId, String receiverId) {
        synchronized (server.store()) {
            return server.store().addRequest(senderId, receiverId);
        }
    }

    /**
     * Sends a chat message to the stand-in as the sender's own phone would and returns the stored
     * message (keys as the chat server sends them).
     */
    protected JsonObject sendChatMessage(String senderId, String receiverId, String content) throws Exception {
        final JsonObject[] reply = new JsonObject[1];
        // The absolute chat URL keeps its path while resolve sends it to the test server, so the
        // message lands in the same store the app reads.
        Connection.with(RuntimeEnvironment.getApplication(), Constants.CHAT_SERVER_URL + Constants.SEND_MESSAGE)
                .addParameter("Content", content)
                .addParameter("SenderId", senderId)
                .addParameter("ReceiverId", receiverId)
                .performNetworkCallForChat(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        reply[0] = jsonObject;
                    }

                    @Override
                    public void onFailure(String error) {
                        // Any failure fails the test at once instead of leaving waitFor to time
                        // out.
                        fail(error);
                    }
                }, false);
        // Blocks until the reply has been delivered on the main looper; the message itself sits
        // under chatMessage in that reply.
        waitFor(() -> reply[0] != null);
        return reply[0].getAsJsonObject("chatMessage");
    }

    /** Holds the app's next requests (one worker sends them in order) until the gate opens. */
    protected CountDownLatch holdRequests() {
        final CountDownLatch gate = new CountDownLatch(1);
        // The handler holds its reply for up to 10 s, or until the gate is counted down, and then
        // answers with an empty body.
        server.on("hold.php", call -> {
            gate.await(10, TimeUnit.SECONDS);
            return "";
        });
        // Connection has only one worker, so every request the app sends after this one waits
        // behind it. Counting the gate down releases them in order.
        Connection.with(RuntimeEnvironment.getApplication(), "hold.php").performNetworkCall(new StringResponseCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(String msg) {
            }
        }, false);
        // Callers must count the gate down, or the queued requests wait the full 10 s.
        return gate;
    }

    /** The texts of the visible text views under a view, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, even children that are themselves
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Empty text falls back to the hint in brackets: an empty field with the hint "Email"
            // gives "[Email]". A field with neither text nor hint adds nothing.
            if (text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        // A view's own text is added before its children's, so the walk is depth first in child
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
