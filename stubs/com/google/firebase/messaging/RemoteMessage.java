// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging, not served).
package com.google.firebase.messaging;

public class RemoteMessage {
}
