// Stand-in for Firebase Instance ID in this project: there is no token service here, so
// getToken() always answers null (and logs that it was asked).
package com.google.firebase.iid;

import android.util.Log;

public final class FirebaseInstanceId {

    private static final String TAG = "FirebaseMessagingStub";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        Log.i(TAG, "FirebaseInstanceId.getToken: no token service, returning null");
        return null;
    }
}
