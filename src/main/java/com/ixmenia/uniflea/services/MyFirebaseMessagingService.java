package com.ixmenia.uniflea.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.activities.SendMessageActivity;

/**
 * Turns incoming data-payload messages into a system notification that opens SendMessageActivity.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public MyFirebaseMessagingService() {
    }

    /*
    here we will work to interact with message
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        /*
        to check if remote data massage size is > 0 and carries a message
         */
        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().get("message") != null) {

            super.onMessageReceived(remoteMessage);

            /*
            get the message from the data payload and use it as the notification text
             */
            String msg = remoteMessage.getData().get("message");

            /*
            here we log our massage as usually to debug our app
             */
            Log.d("Service", remoteMessage.getFrom());
            Log.d("Service", remoteMessage.getData().get("message"));

            /*
             * here we send the notification
             */
            sendNotification(msg);

        }

    }

    private void sendNotification(String messageBody) {
        // CLEAR_TOP brings an existing SendMessageActivity to the top instead of stacking another
        // copy.
        Intent intent = new Intent(this, SendMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("parent", "inboxFragment");
        // FLAG_ONE_SHOT lets this pending intent be sent only once. Android 12 and later refuse a
        // pending intent of an app targeting them unless it says whether it is mutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // Must match the channel registered below, or on API 26 and later the notification is not
        // shown.
        String channelId = "Uniflea";
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher_app)
                        .setContentTitle("FCM Message")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setChannelId("Uniflea");
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; older versions ignore the channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelName = "Uniflea";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(mChannel);
        }
        // Fixed ID 1, so each new message replaces the previous notification instead of adding
        // another.
        notificationManager.notify(1 /* ID of notification */, notificationBuilder.build());
    }
}
