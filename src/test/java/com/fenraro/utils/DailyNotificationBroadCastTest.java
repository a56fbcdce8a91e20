/*
 * Sends the reminder broadcast to DailyNotificationBroadCast twice, with push notifications off
 * and then on, and checks through Robolectric's NotificationManager shadow that only the second
 * posts anything. The one notification must open Splash, read from the intent saved in its
 * PendingIntent.
 */
package com.fenraro.utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.fenraro.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationBroadCastTest {

    @Test
    public void reminderAlarmPostsANotificationOpeningTheGameOnlyWhenNotificationsAreOn() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        PreferenceManager.setPushNotification(false);
        app.sendBroadcast(new Intent(app, DailyNotificationBroadCast.class));
        // Broadcast delivery is queued on the main looper, so it is run before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        PreferenceManager.setPushNotification(true);
        app.sendBroadcast(new Intent(app, DailyNotificationBroadCast.class));
        ShadowLooper.idleMainLooper();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), opens.getComponent().getClassName());
    }
}
