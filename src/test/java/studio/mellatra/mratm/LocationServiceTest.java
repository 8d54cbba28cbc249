/*
 * Drives LocationService with Robolectric's shadow LocationManager, through a GoogleApiClient
 * built with the location API. The listener turns each callback into a string in mEvents, so each
 * test compares the whole sequence of events. Every request runs the looper for 50 ms because
 * results come through posted main-thread callbacks. The default Locale is saved at construction
 * and restored after each test, since one test switches it to Germany.
 */
package studio.mellatra.mratm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static studio.mellatra.mratm.AppTesting.grantLocation;
import static studio.mellatra.mratm.AppTesting.idle;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import studio.mellatra.mratm.services.LocationService;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final LocationManager mLocationManager =
            (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    private final LocationService mService = new LocationService(mContext,
            new GoogleApiClient.Builder(mContext).addApi(LocationServices.API).build());
    private final List<String> mEvents = new ArrayList<>();
    /**
     * This is captured per instance, before any test changes the default.
     */
    private final Locale mLocale = Locale.getDefault();

    {
        // An instance initializer runs for each test's fresh instance, so events never carry over
        // between tests.
        mService.setListener(new LocationService.LocationListener() {
            @Override
            public void onLocationFailed() {
                mEvents.add("failed");
            }

            @Override
            public void onLocationChanged(Location location) {
                mEvents.add("changed " + location.getLatitude() + "," + location.getLongitude());
            }

            @Override
            public void onDefaultLocation(Location location) {
                mEvents.add("default " + location.getLatitude() + "," + location.getLongitude());
            }

            @Override
            public void onPermissionRequire() {
                mEvents.add("permission");
            }

            @Override
            public void onResolutionRequire(Status status) {
                mEvents.add("resolution " + status.getStatusCode());
            }
        });
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(mLocale);
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void request() {
        mService.requestSingleLocationUpdate(mContext);
        idle(50);
    }

    @Test
    public void withoutThePermissionAsksForIt() {
        // grantLocation is not called, so the only event is the permission request.
        request();
        assertEquals(Collections.singletonList("permission"), mEvents);
    }

    @Test
    public void usesTheLastKnownLocation() {
        grantLocation();
        // A stored fix is reported as a change straight away, with no default point first.
        shadowOf(mLocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(11.56, 104.93));
        request();
        assertEquals(Collections.singletonList("changed 11.56,104.93"), mEvents);
    }

    @Test
    public void withoutAFixGivesTheDefaultPointThenOneUpdate() throws Exception {
        grantLocation();
        request();
        // Without a fix, the service reports this fixed point first.
        assertEquals(Collections.singletonList("default 11.551885,104.926284"), mEvents);

        // Under a German locale a decimal comma would give "0,25 km", so this checks that the
        // string keeps a point. The ATM lies about 0.246 km east and 0.043 km north of the default
        // point, which is about 0.25 km.
        Locale.setDefault(Locale.GERMANY);
        assertEquals("0.25 km", mService.getDistanceString(BitmapDataServiceTest.atm(
                "{'latitude': 11.552275, 'longitude': 104.928541}")));

        // Two fixes arrive, but only the first is reported, so a request yields one real update
        // after the default. That update also shows a toast.
        shadowOf(mLocationManager).simulateLocation(location(11.57, 104.91));
        idle(50);
        shadowOf(mLocationManager).simulateLocation(location(11.58, 104.92));
        idle(50);
        assertEquals(Arrays.asList("default 11.551885,104.926284", "changed 11.57,104.91"), mEvents);
        assertEquals("Location updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withLocationOffAsksForTheSettingsResolution() {
        grantLocation();
        // With GPS off, the listener gets a resolution request carrying status code 6 instead of a
        // location.
        shadowOf(mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        request();
        assertEquals(Collections.singletonList("resolution 6"), mEvents);
    }
}
