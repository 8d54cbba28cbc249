/*
 * Shared helpers for the Robolectric tests. They launch MainActivity, grant the location
 * permission, click through the home grid and the toolbar, reach pager pages and the map, and save
 * screenshots. Steps that start work are followed by idle, which moves the main looper's clock
 * forward in small slices and sleeps briefly so that work on other threads can post its results.
 * openBank grants location before start, which the map page needs in order to open when a bank is
 * chosen.
 */
package studio.mellatra.mratm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import studio.mellatra.mratm.activities.MainActivity;
import studio.mellatra.mratm.views.FragmentPager;

/** Starts the app as its launcher does and drives it, on the sample data in stubs/. */
final class AppTesting {
    private AppTesting() {
    }

    /** Runs the main looper, with its clock, while background work (Glide, clustering) ends. */
    static void idle(long millis) {
        // Works in 50 ms steps: idle(500) runs 10 slices, each advancing the looper clock 50 ms
        // and sleeping 10 ms of real time, about 100 ms in all. A value that is not a multiple of
        // 50 rounds up; idle(60) runs 2 slices.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    static MainActivity start() {
        // setup() drives the activity through create, start, resume and visible, and idle(500)
        // then lets the pages settle.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        return activity;
    }

    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static FragmentPager pager(Activity activity) {
        return activity.findViewById(R.id.view_pager);
    }

    /** Clicks the home grid's item that shows the bank name. */
    static void chooseBank(Activity activity, String name) {
        GridView grid = activity.findViewById(R.id.grid_view_bank);
        // Only the grid's current child views are searched, so a bank item not laid out on screen
        // is not found and the method fails.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.contentEquals(((TextView) item.findViewById(R.id.text_view)).getText())) {
                // Passes the item's position i; the row id argument is 0.
                grid.performItemClick(item, i, 0);
                // Two seconds of looper time let the page change and any loading it starts finish
                // before the test reads the map page.
                idle(2000);
                return;
            }
        }
        throw new AssertionError("No bank " + name);
    }

    /** Starts the app with location granted and opens the map of the named bank. */
    static MainActivity openBank(String name) {
        grantLocation();
        MainActivity activity = start();
        chooseBank(activity, name);
        return activity;
    }

    /** Clicks the toolbar's navigation arrow. */
    static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The arrow button is found by drawable identity with the toolbar's navigation icon,
            // since the toolbar has no getter for it.
            if (child instanceof ImageButton
                    && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
                idle(2000);
                return;
            }
        }
        throw new AssertionError("No navigation button");
    }

    static <T extends Fragment> T page(FragmentActivity activity, int index) {
        // Unchecked cast: the caller's declared type decides T, so a wrong type fails only where
        // the result is used.
        return (T) ((studio.mellatra.mratm.adapters.PageAdapter) pager(activity).getAdapter()).getItem(index);
    }

    /**
     * getMapAsync delivers the map through a callback, and idle(50) lets that callback run. If the
     * map was not ready by then, null is returned.
     */
    static GoogleMap map(Fragment mapPage) {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) mapPage.getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(map::set);
        idle(50);
        return map.get();
    }

    static void screenshot(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Saved at full quality; a relative file path resolves against the working directory.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
