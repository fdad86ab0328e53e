/*
 * Turns every incoming message into a local notification whose title and text come from the
 * "title" and "message" keys of its data payload. On API 26 and later the notification channel
 * with id "1" is created first, because the builder posts to that id. Each notification gets a
 * random id, so messages normally add notifications instead of replacing one.
 */
package com.garmeza.nandhu.fantasychamp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    NotificationManager notificationManager;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Assigned before setupChannels runs, because that method reads this field.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            setupChannels();
        }

        // Ids fall in 0 to 59999; two messages drawing the same id replace each other's
        // notification.
        int notificationId = new Random().nextInt(60000);

        //Implement Firebase Push Notifications
        NotificationCompat.Builder notificationBuilder=
                new NotificationCompat.Builder(this, "1")
                        .setSmallIcon(R.drawable.iconlogo)
                        .setContentTitle(remoteMessage.getData().get("title"))
                        .setContentText(remoteMessage.getData().get("message"))
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        notificationManager.notify(notificationId/* ID of notification */,notificationBuilder.build());



        // Missing keys log as the text "null" because of the string concatenation.
        Log.d("received data",""+remoteMessage.getData().get("title"));
        Log.d("messagedddddd",""+remoteMessage.getData().get("message"));

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannels() {
        CharSequence adminChannelName = getString(R.string.channel_name);
        String adminChannelDescription = getString(R.string.channel_description);

        NotificationChannel adminChannel;
        adminChannel = new NotificationChannel("1", adminChannelName, NotificationManager.IMPORTANCE_LOW);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }




}
