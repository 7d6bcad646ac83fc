package com.calvavel.videoapps;

import android.app.Application;

/**
 * Keeps the application at hand for the classes that are created without a Context, such as
 * ApiRequestService, which reads its server's address from the app's settings.
 */
public class VideoAppsApplication extends Application {

    private static VideoAppsApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static VideoAppsApplication getInstance() {
        return instance;
    }
}
