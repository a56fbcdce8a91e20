/*
 * Handles each reminder broadcast. It returns at once when push notifications are off in
 * PreferenceManager. Otherwise it makes sure the notification channel exists and posts one
 * notification that opens Splash when tapped.
 */
package com.fenraro.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenraro.R;
import com.fenraro.activity.Splash;

/**
 * Receives the daily reminder alarms and posts the reminder that opens the game, when
 * notifications are on in the settings.
 */
public class DailyNotificationBroadCast extends BroadcastReceiver {
    static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The setting is checked on every broadcast, so turning notifications off silences alarms
        // that are already scheduled without cancelling them.
        if (!PreferenceManager.isPushNotification()) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist from Android O on. Creating a channel that already
            // exists with the same id does not make a second one, so this runs safely on each
            // broadcast.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, Splash.class);
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP reuses
        // Splash if it is already on the stack.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is only defined from Android M, so older versions pass no flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.daily_reminder_msg))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The fixed id 1 makes each new reminder replace the one before it instead of stacking.
        manager.notify(1, builder.build());
    }
}
