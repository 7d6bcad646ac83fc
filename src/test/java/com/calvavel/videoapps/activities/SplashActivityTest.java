/*
 * Drives the splash screen against the replacement server and checks its update check. When the
 * stub lists a version other than the installed one, the screen shows a non-cancelable dialog and
 * leads on only through a button. When the versions match, it clears a pending update and moves to
 * MainActivity after a delay. A check already made today, or a missing network, skips straight to
 * MainActivity. Each test gets a fresh preference instance and server, and the server is stopped
 * afterwards.
 */
package com.calvavel.videoapps.activities;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.calvavel.videoapps.AppHost;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.pref.AppSharedPreference;
import com.calvavel.videoapps.utils.AppUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;
    private AppSharedPreference prefs;

    @Before
    public void setUp() throws Exception {
        // Drops the static instance before getInstance, so preferences cached against an earlier
        // test's application are not reused.
        AppSharedPreference.appSharedPreference = null;
        app = RuntimeEnvironment.getApplication();
        prefs = AppSharedPreference.getInstance(app);
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    // the store listing a version other than the manifest's 1.0
    private void listNewerVersion() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/backend.json")), StandardCharsets.UTF_8);
        File file = File.createTempFile("backend", ".json");
        file.deleteOnExit();
        // The replace matches the exact JSON text of the version entry. If the stub's text
        // differed, nothing would change and the server would still list 1.0.
        Files.write(file.toPath(), data.replace("[\"Current Version\",\"1.0\"]", "[\"Current Version\",\"2.0\"]").getBytes(StandardCharsets.UTF_8));
        // startServer stops the server that setUp began and serves the edited copy on the same
        // port.
        AppHost.startServer(file);
    }

    private SplashActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher entry is the splash, so each test starts where a
        // real launch would.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private AlertDialog updateDialog() throws Exception {
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String nextStarted() throws Exception {
        // A one-element array is used because the lambda can only write into an effectively final
        // holder. getNextStartedActivity removes the intent it returns, so the intent must be kept
        // from the call that found it.
        final Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void newerListedVersionShowsUpdateDialogAndLaterLeadsHome() throws Exception {
        listNewerVersion();
        launch();
        AlertDialog dialog = updateDialog();
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessagingStub").contains(new ShadowLog.LogItem(
                Log.INFO, "FirebaseMessagingStub", "subscribeToTopic all_notifications", null)));
        // The check stores today's date string, the same value that makes a later launch on that
        // day skip the check.
        assertEquals(AppUtils.getDateStringFromDate(new Date()), prefs.getLastUpdateCheckDate());
        assertTrue(prefs.isUpdateAvaiable());
        assertFalse(shadowOf(dialog).isCancelable());
        // While the dialog is up nothing has been started yet, so the splash waits on the user.
        assertNull(shadowOf(app).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle(); // the dialog hands button clicks on through the looper
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void updateNowOpensStoreListingAndClosesSplash() throws Exception {
        listNewerVersion();
        SplashActivity splash = launch();
        updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the looper deliver the click before the started intent is read.
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.getString(R.string.tok_play_play_store_link), store.getDataString());
        assertTrue(splash.isFinishing());
        assertFalse(prefs.isUpdateAvaiable());
    }

    @Test
    public void sameListedVersionClearsPendingUpdateAndLeadsHomeAfterTwoSeconds() throws Exception {
        // A pending update re-checks even on the day of the last check.
        prefs.setLastUpdateCheckDate(AppUtils.getDateStringFromDate(new Date()));
        prefs.setIsUpdateAvaiable(true);
        launch();
        AppHost.waitFor(() -> !prefs.isUpdateAvaiable());
        // Advances looper time by 1.8 s after the flag cleared. Since nothing has started by then,
        // the move to MainActivity is held back at least that long.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void secondLaunchOnTheSameDaySkipsTheCheck() throws Exception {
        listNewerVersion();
        // Today's date with no pending update skips the check, so the 2.0 listing is never acted
        // on and no dialog appears.
        prefs.setLastUpdateCheckDate(AppUtils.getDateStringFromDate(new Date()));
        prefs.setIsUpdateAvaiable(false);
        launch();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutNetworkLeadsHomeAndStoresNoDate() throws Exception {
        // With no active network info, the screen treats the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertEquals(MainActivity.class.getName(), nextStarted());
        // The stored date stays the empty string, so an offline launch does not count as the day's
        // check.
        assertEquals("", prefs.getLastUpdateCheckDate());
    }
}
