/*
 * Shows the splash layout, then decides whether to check the store for a newer app version before
 * moving on to MainActivity. onCreate picks the path from two stored preferences, the
 * pending-update flag and the last check date. getCurrentVersion reads the installed version name
 * and starts GetLatestVersion, whose onPostExecute either shows the update dialog or calls
 * launchNextScreen. launchNextScreen waits SPLASH_DISPLAY_LENGTH milliseconds, then starts
 * MainActivity and finishes this screen. The check date is stored as a day string built from
 * currentDate, so a store lookup happens once a day unless an update is still flagged.
 */
package com.calvavel.videoapps.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessaging;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.pref.AppSharedPreference;
import com.calvavel.videoapps.utils.AppUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.jsoup.Jsoup;

public class SplashActivity extends BaseActivity {

    // Splash screen timer
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    /**
     * Installed versionName, compared as a string against the version text read from the store
     * page.
     */
    private String currentVersion;
    private AppSharedPreference appSharedPreference;
    /**
     * Captured once in onCreate, so the comparison and every stored check date all use this one
     * instant formatted as a day string.
     */
    private Date currentDate;
    private Dialog dialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        appSharedPreference = AppSharedPreference.getInstance(this);
        // Resets the exit-ad flag each time this screen is created.
        appSharedPreference.setIsAppExitAdShownOnce(false);
        currentDate= Calendar.getInstance().getTime();
        FirebaseMessaging.getInstance().subscribeToTopic("all_notifications");
        // While an update is flagged, the store is checked on every launch, so the dialog keeps
        // coming back until the user picks update now or the store reports a matching version.
        if(appSharedPreference.isUpdateAvaiable()){
            getCurrentVersion();
        }else if(appSharedPreference.getLastUpdateCheckDate().equalsIgnoreCase("")){
            getCurrentVersion();
        }else if(appSharedPreference.getLastUpdateCheckDate().equalsIgnoreCase(AppUtils.getDateStringFromDate(currentDate))){
            launchNextScreen();
        }else {
            getCurrentVersion();
        }

    }

    private void getCurrentVersion() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("Splash",String.valueOf(e));
        }
        currentVersion = packageInfo.versionName;
        // Offline, no check date is recorded, so the next launch tries again.
        if(AppUtils.isNetworkAvailable(this)){
            new GetLatestVersion().execute();
            Log.e("Splash","executing getlatestversion async");
        }else{
            launchNextScreen();
        }
    }


    /**
     * Reads the store page off the main thread and compares its version text with currentVersion
     * in onPostExecute. The returned JSONObject is always empty and is only passed through to
     * super.
     */
    private class GetLatestVersion extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog progressDialog;
        private String newVersion;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            // A failed request or element lookup, including an index out of range, leaves
            // newVersion null, and onPostExecute then has nothing to compare.
            try {
                newVersion = Jsoup.connect(getResources().getString(R.string.tok_play_play_store_link) ).timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get().select(".hAyfc .htlgb").get(7).ownText();
                Log.e("Splash",newVersion+"found");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Splash",String.valueOf(e));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Splash",String.valueOf(e));
            }
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // Records today as checked even when the lookup failed, so a failed lookup is not
            // retried until the next day unless the update flag is set.
            appSharedPreference.setLastUpdateCheckDate(AppUtils.getDateStringFromDate(currentDate));
            if(newVersion!=null){
                // Plain case-insensitive string equality, with no numeric ordering, so any
                // mismatch counts as an update.
                if(!currentVersion.equalsIgnoreCase(newVersion)) {
                    //a new update is available
                    //if a dialog is not shown then only proceed
                    if(!isFinishing()){
                        appSharedPreference.setIsUpdateAvaiable(true);
                        showAlertDailog();
                    }
                }else{
                    //everything is already updated
                    appSharedPreference.setIsUpdateAvaiable(false);
                    launchNextScreen();
                }
            }else {
                launchNextScreen();
            }
            super.onPostExecute(jsonObject);
        }
    }

    /**
     * Every route to MainActivity in this screen goes through this delayed post, so the splash
     * stays up for 2000 ms after the decision is made.
     */
    private void launchNextScreen() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                // close this activity
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
    /**
     * Not cancelable, so the user must choose one of the two buttons.
     */
    private void showAlertDailog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.update_available));
        builder.setMessage(getResources().getString(R.string.new_version_update));
        builder.setPositiveButton(getResources().getString(R.string.update_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Update now opens the store link, clears the flag and finishes without ever
                // opening MainActivity.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.tok_play_play_store_link))));
                if(!isFinishing() && dialogInterface!=null){
                    dialogInterface.dismiss();
                }
                appSharedPreference.setLastUpdateCheckDate(AppUtils.getDateStringFromDate(currentDate));
                appSharedPreference.setIsUpdateAvaiable(false);
                finish();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.update_later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if(!isFinishing() && dialog!=null){
                    dialog.dismiss();
                }
                // Later leaves the update flag set, so the next launch checks the store again.
                launchNextScreen();
            }
        });
        builder.setCancelable(false);
        if(!isFinishing()){
            dialog=builder.show();
        }
    }

}
