// Stand-in for the YouTube Android Player API in this project: reasons a player could not start.
// getErrorDialog returns a plain AlertDialog naming the error; nothing is installed or fixed.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;

public enum YouTubeInitializationResult {
    SERVICE_MISSING(true),
    SERVICE_VERSION_UPDATE_REQUIRED(true),
    SERVICE_DISABLED(true),
    NETWORK_ERROR(false),
    INTERNAL_ERROR(false);

    private static final String TAG = "YouTubeStub";

    private final boolean userRecoverable;

    YouTubeInitializationResult(boolean userRecoverable) {
        this.userRecoverable = userRecoverable;
    }

    public boolean isUserRecoverableError() {
        return userRecoverable;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        Log.i(TAG, "getErrorDialog " + name() + " requestCode=" + requestCode);
        return new AlertDialog.Builder(activity)
                .setTitle("YouTube player")
                .setMessage("The YouTube player could not start: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
