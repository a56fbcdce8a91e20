/*
 * Receives Firebase Cloud Messaging callbacks: incoming messages go only to the base service, and
 * each new registration token is written to the debug log with a notifications prefix.
 */
package com.fenraro.Firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenraro.utils.DebugLog;

public class FirebaseInitServices extends FirebaseMessagingService {
    String logPrefix = ">>>NOTIFICATIONS ";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        DebugLog.log(logPrefix + " OnNewToken " + token);
    }
}
