/*
 * Sends analytics events for the screens that extend this class: a Firebase event with one string
 * parameter, or a Facebook event with only a name, each through a client fetched from this
 * activity on every call.
 */
package com.calvavel.videoapps.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's AppCompat screens share the analytics calls.
 */
public class BaseActivity extends AppCompatActivity {

    public void logFirebaseEvent(String event, String key, String value) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The bundle holds just this one pair, so an event that needs more parameters cannot go
        // through this method.
        bundle.putString(key, value);
        mFirebaseAnalytics.logEvent(event, bundle);
    }

    public void logFacebookAnalyticsEvent(String name) {
        AppEventsLogger.newLogger(this).logEvent(name);
    }
}
