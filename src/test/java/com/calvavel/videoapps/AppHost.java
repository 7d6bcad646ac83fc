package com.calvavel.videoapps;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.calvavel.videoapps.server.ReplacementServer;

import java.io.File;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part shared by the start and the tests: the replacement server on the port that
 * the app's settings name, and a wait that lets the main looper run while background work ends.
 */
public class AppHost {

    private static ReplacementServer server;

    /** Starts the replacement server with a data file, stopping the one running before. */
    public static void startServer(File dataFile) throws Exception {
        stopServer();
        Uri apiBaseUrl = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        server = ReplacementServer.start(apiBaseUrl.getPort(), dataFile);
    }

    public static void startServer() throws Exception {
        startServer(new File("stubs/backend.json"));
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper, and its delayed tasks, until the condition holds or 20 s pass. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }
}
