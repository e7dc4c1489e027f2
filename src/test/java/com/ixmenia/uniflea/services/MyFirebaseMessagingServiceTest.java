/*
 * Tests that MyFirebaseMessagingService posts a notification only for push data carrying a
 * "message" entry. The notification shows that text, and tapping it opens SendMessageActivity. The
 * test then builds the chat from the notification's saved intent, checks that it stays open with
 * its action bar shown, and checks that sending nothing typed gives the typeMessage toast.
 */
package com.ixmenia.uniflea.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.activities.SendMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * A push message turns into a notification whose tap opens the chat screen.
 */
public class MyFirebaseMessagingServiceTest extends StandInTest {

    @Test
    public void pushPostsNotificationThatOpensWorkingChat() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        addLoggedInMember("ada", "pw");
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(new RemoteMessage("chat", Map.of()));
        // Neither empty data nor a sender without a "message" entry may post anything.
        service.onMessageReceived(new RemoteMessage("chat", Map.of("sender", "bob")));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        service.onMessageReceived(new RemoteMessage("chat", Map.of("message", "bob: Is the lamp sold?")));

        // The only notification so far, from the third push.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("bob: Is the lamp sold?", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SendMessageActivity.class.getName(), tap.getComponent().getClassName());
        // Building the chat from the exact tap intent checks that its extras are enough for the
        // screen to stay open.
        SendMessageActivity chat = Robolectric.buildActivity(SendMessageActivity.class, tap).setup().get();
        assertFalse(chat.isFinishing());
        assertTrue(chat.getSupportActionBar().isShowing());
        chat.findViewById(R.id.buttonSendMessage).performClick();
        // The send button refuses an empty message with this toast.
        assertEquals(chat.getString(R.string.typeMessage), ShadowToast.getTextOfLatestToast());
    }
}
