// Stand-in for Firebase Cloud Messaging in this project: the service the app's message handler
// extends. Nothing calls onMessageReceived except whoever delivers a RemoteMessage by hand.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
