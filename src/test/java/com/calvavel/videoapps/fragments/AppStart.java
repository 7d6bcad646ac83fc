/*
 * Runs the whole start as one test. It follows the launcher, and then the activity the splash
 * starts, by class name taken from their intents. It waits for the home feed to reach its full
 * shape, prints each row and its items to standard output, and then draws the window. NATIVE
 * graphics mode makes that drawing produce real pixels, and the finally block stops the server
 * even when a step fails.
 */
package com.calvavel.videoapps.fragments;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calvavel.videoapps.AppHost;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.models.CategoriesItem;
import com.calvavel.videoapps.models.CategoryResponse;
import com.calvavel.videoapps.models.FeaturedVideoItem;
import com.calvavel.videoapps.models.SectionDataModel;
import com.calvavel.videoapps.models.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: runs the replacement server, launches the manifest's launcher
 * activity, lets the splash lead on, then prints the home feed and writes target/home.png.
 * Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        try {
            final Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class comes from the manifest's launch intent, so whatever activity it names is
            // started, not a fixed one.
            Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
            final Intent[] next = new Intent[1];
            // The intent is kept in the array from the call that found it, because
            // getNextStartedActivity removes what it returns.
            AppHost.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            System.out.println("Splash led to " + next[0].getComponent().getShortClassName());

            // The home screen is built from the splash's own intent, keeping its extras. It must
            // be a FragmentActivity for the fragment lookup below.
            final FragmentActivity home = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(FragmentActivity.class), next[0]).setup().get();
            final HomeFragment feed = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
            // featured, the categories row and one section per category
            AppHost.waitFor(() -> feed.allSampleData.size() > 2 && feed.allSampleData.size()
                    == 2 + ((CategoryResponse) feed.allSampleData.get(1)).getCategories().size());
            // Rows are either the categories row or sections, and the featured row is a section
            // without a header. Any other type is skipped without output.
            for (Object row : feed.allSampleData) {
                if (row instanceof CategoryResponse) {
                    System.out.println("== " + ((CategoryResponse) row).getTitle());
                    for (CategoriesItem category : ((CategoryResponse) row).getCategories()) {
                        System.out.println("   " + category.getName() + " " + category.getCategoryBg());
                    }
                } else if (row instanceof SectionDataModel) {
                    SectionDataModel section = (SectionDataModel) row;
                    System.out.println("== " + (section.getHeaderTitle() == null ? "Featured" : section.getHeaderTitle()));
                    for (Object item : section.getAllItemsInSection()) {
                        // Items must be VideoItem or FeaturedVideoItem, or the cast fails.
                        System.out.println("   " + (item instanceof VideoItem ? ((VideoItem) item).getTitle() : ((FeaturedVideoItem) item).getTitle()));
                    }
                }
            }
            // Gives background threads three seconds of real time before the screen is drawn.
            Thread.sleep(3000);
            AppHost.waitFor(() -> true);
            View screen = home.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which follows the screen the
            // qualifiers describe.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getPath());
        } finally {
            AppHost.stopServer();
        }
    }
}
