/*
 * Feeds two data messages through MyFirebaseMessagingService the way the base messaging service
 * receives them. It then checks in Robolectric's shadow of the notification manager that each
 * message became its own notification with its title and text, channel "1" named "Match tips" and
 * the app icon.
 */
package com.garmeza.nandhu.fantasychamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private static void receive(String title, String message) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", title).putExtra("message", message);
        // create runs onCreate, and startCommand(0, 1) calls onStartCommand with no flags and
        // start id 1; there the base class copies every extra into the message's data map and
        // calls onMessageReceived.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void eachDataMessageBecomesANotification() {
        receive("Toss", "India bat first");
        receive("Team news", "Two changes");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Two notifications means the second did not replace the first, as it would under a shared
        // id.
        assertEquals(2, posted.size());
        // the service picks random ids, so the manager's order is not the order of arrival
        Notification first = "Toss".equals(posted.get(0).extras.getString(Notification.EXTRA_TITLE))
                ? posted.get(0) : posted.get(1);
        assertEquals("Toss", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("India bat first", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("1", first.getChannelId());
        assertEquals(R.drawable.iconlogo, first.getSmallIcon().getResId());
        assertEquals("Match tips", manager.getNotificationChannel("1").getName().toString());
    }
}
