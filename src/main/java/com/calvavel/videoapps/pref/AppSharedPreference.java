/*
 * Wraps one private SharedPreferences file holding three values: two flags and a last-update-check
 * date string. getInstance builds the single instance on first use from whatever context arrives
 * first, and every later call returns that same object.
 */
package com.calvavel.videoapps.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreference {


    private static final String IS_APP_EXIT_AD_SHOWN_ONCE = "is_app_exit_ad_shown_once";
    private static final String IS_UPDATE_AVAILABLE = "is_update_available";
    private static final String LAST_UPDATE_CHECK_DATE = "last_update_checked_date";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    public static AppSharedPreference appSharedPreference;

    private AppSharedPreference(Context context) {
        sharedPreferences = context.getSharedPreferences("Tok_play", Context.MODE_PRIVATE);
        // One editor is kept and reused for every write; each setter ends with commit, which
        // writes synchronously and whose boolean result is ignored.
        editor = sharedPreferences.edit();
    }

    public static AppSharedPreference getInstance(Context context) {
        if (appSharedPreference == null) {
            appSharedPreference = new AppSharedPreference(context);
        }
        return appSharedPreference;
    }


    public boolean isUpdateAvaiable() {
        return sharedPreferences.getBoolean(IS_UPDATE_AVAILABLE, false);
    }

    public void setIsAppExitAdShownOnce(boolean status) {
        editor.putBoolean(IS_APP_EXIT_AD_SHOWN_ONCE, status).commit();
    }

    public boolean isAppExitAdShownOnce() {
        return sharedPreferences.getBoolean(IS_APP_EXIT_AD_SHOWN_ONCE, false);
    }

    public void setIsUpdateAvaiable(boolean status) {
        editor.putBoolean(IS_UPDATE_AVAILABLE, status).commit();
    }


    /**
     * Returns an empty string until a date is saved; the date is stored exactly as given, with no
     * format check.
     */
    public String getLastUpdateCheckDate() {
        return sharedPreferences.getString(LAST_UPDATE_CHECK_DATE, "");
    }

    public void setLastUpdateCheckDate(String date) {
        editor.putString(LAST_UPDATE_CHECK_DATE, date).commit();
    }


}
