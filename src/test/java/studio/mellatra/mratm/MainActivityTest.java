/*
 * Runs MainActivity end to end through the AppTesting helpers start, openBank, chooseBank, pager,
 * page, clickNavigation, grantLocation and idle. The tests check the two installed pages and the
 * hidden splash images after start. They check that choosing a bank tags the pager with that
 * bank's key, scores it and moves to the map. They also cover rebuilding the pages after
 * recreation, the toolbar arrow and back navigation, and the location-settings round trip when GPS
 * is off.
 */
package studio.mellatra.mratm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static studio.mellatra.mratm.AppTesting.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import studio.mellatra.mratm.activities.MainActivity;
import studio.mellatra.mratm.fragments.AtmMapFragment;
import studio.mellatra.mratm.fragments.HomeFragment;
import studio.mellatra.mratm.views.FragmentPager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startSignsInThenInstallsHomeAndMapPagesAndHidesTheSplash() {
        MainActivity activity = start();

        FragmentPager pager = pager(activity);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(page(activity, 0) instanceof HomeFragment);
        assertTrue(page(activity, 1) instanceof AtmMapFragment);
        assertEquals(0, pager.getCurrentItem());
        // These three images are expected to be gone once start-up finishes.
        for (int id : new int[] {R.id.image_view_earth, R.id.image_view_sea, R.id.image_view_background}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void choosingABankScoresItAndMovesToItsMap() {
        MainActivity activity = openBank("River Crest Bank");

        // The pager's tag carries the chosen bank's key to the map page.
        assertEquals("bank_river", pager(activity).getTag());
        assertEquals(1, pager(activity).getCurrentItem());
        // A first choice scores 4, the same rule BankServiceTest traces.
        assertEquals(4, activity.getSharedPreferences("recent", Context.MODE_PRIVATE).getInt("bank_river", 0));
    }

    @Test
    public void recreationOnTheMapInstallsThePagesAgainFromHome() {
        grantLocation();
        // Location is granted before setup, and 500 ms lets start-up finish before a bank is
        // chosen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(500);
        chooseBank(controller.get(), "River Crest Bank");
        // After recreation, the pages are expected back on home, with the splash and progress bar
        // hidden, and choosing a bank must still reach the map.
        controller.recreate();
        idle(2000);

        MainActivity activity = controller.get();
        assertEquals(2, pager(activity).getAdapter().getCount());
        assertEquals(0, pager(activity).getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.image_view_earth).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        chooseBank(activity, "Lotus Harbor Bank");
        assertEquals(1, pager(activity).getCurrentItem());
    }

    @Test
    public void arrowAndBackReturnHomeAndBackOnHomeLeaves() {
        MainActivity activity = openBank("River Crest Bank");
        // The toolbar lives in the map page's own view. Its navigation click returns home, where
        // the recent heading now shows because River was just scored.
        Toolbar toolbar = page(activity, 1).requireView().findViewById(R.id.toolbar);
        clickNavigation(toolbar);
        assertEquals(0, pager(activity).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_view_recent).getVisibility());

        chooseBank(activity, "Lotus Harbor Bank");
        assertEquals(1, pager(activity).getCurrentItem());
        // The first back press on the map returns home after the page change settles. The second
        // back press, on home, finishes the activity.
        activity.onBackPressed();
        idle(2000);
        assertEquals(0, pager(activity).getCurrentItem());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationSettingsResolutionWhoseResultIsOkMovesToTheMap() {
        LocationManager locationManager = (LocationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, choosing a bank stays on home and starts the system location settings for
        // a result.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = openBank("River Crest Bank");
        assertEquals(0, pager(activity).getCurrentItem());

        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // GPS is switched back on before the OK result arrives, as a user would do in settings,
        // and the map then opens.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        idle(2000);
        assertEquals(1, pager(activity).getCurrentItem());
    }
}
