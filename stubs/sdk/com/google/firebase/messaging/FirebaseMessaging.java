// Stand-in for Firebase Cloud Messaging in this project: topic subscriptions are only logged;
// no message will ever arrive from a server.
package com.google.firebase.messaging;

import android.util.Log;

public final class FirebaseMessaging {

    private static final String TAG = "FirebaseMessagingStub";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        Log.i(TAG, "subscribeToTopic " + topic);
    }
}
