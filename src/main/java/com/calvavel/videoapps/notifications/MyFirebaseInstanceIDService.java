package com.calvavel.videoapps.notifications;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Handles token refresh callbacks and only logs whether a token arrived. The token is neither
 * stored nor sent anywhere here.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token itself is kept out of the log
        Log.d(TAG, refreshedToken != null ? "Refreshed token received" : "Refreshed token is null");
    }
}
