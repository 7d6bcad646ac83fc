// Stand-in for Answers (Crashlytics) in this project: events are written to the log with their
// name and attributes instead of being sent anywhere.
package com.crashlytics.android.answers;

import android.util.Log;

public final class Answers {

    private static final String TAG = "AnswersStub";
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "logCustom " + event);
    }

    public void logContentView(ContentViewEvent event) {
        Log.i(TAG, "logContentView " + event);
    }
}
