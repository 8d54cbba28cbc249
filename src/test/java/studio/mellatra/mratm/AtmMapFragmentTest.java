/*
 * Robolectric tests of the map page, page 1 of the pager, run with native graphics so that the pin
 * bitmaps have real sizes. Each test opens a sample bank through AppTesting and finds markers by
 * their tags through MapProbe. The tests check pin sizes, the detail panel, the type filter,
 * clustering, the directions button and the help dialog. The selected pin is told apart from the
 * rest by its bitmap height.
 */
package studio.mellatra.mratm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static studio.mellatra.mratm.AppTesting.*;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapProbe;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import studio.mellatra.mratm.activities.MainActivity;
import studio.mellatra.mratm.fragments.HelpDialogFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AtmMapFragmentTest {

    /**
     * Pixel heights of the selected and unselected pin icons as the map page draws them here.
     */
    private static final int BIG_PIN_HEIGHT = 192;
    private static final int SMALL_PIN_HEIGHT = 128;

    /**
     * Collected into a set, so marker order is ignored and two markers with the same tag count
     * once.
     */
    private static Set<Object> tags(GoogleMap map) {
        Set<Object> tags = new HashSet<>();
        for (Marker marker : MapProbe.markers(map)) {
            tags.add(marker.getTag());
        }
        return tags;
    }

    /**
     * Returns the first marker with the tag and fails with AssertionError when no marker has it.
     */
    private static Marker marker(GoogleMap map, String tag) {
        for (Marker marker : MapProbe.markers(map)) {
            if (tag.equals(marker.getTag())) {
                return marker;
            }
        }
        throw new AssertionError("No marker " + tag);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBankAtmsAsPinsWithTheNearestSelected() {
        // openBank grants location first, so the map page opens and, before any tap, selects the
        // nearest ATM.
        MainActivity activity = openBank("River Crest Bank");
        View page = page(activity, 1).requireView();
        GoogleMap map = map(page(activity, 1));

        assertEquals(new HashSet<>(Arrays.asList("river_01", "river_02", "river_03", "river_04", "river_05")), tags(map));
        // The selected ATM carries the big pin and every other ATM the small one; the panel shows
        // the selected ATM's name, distance and description.
        assertEquals(BIG_PIN_HEIGHT, marker(map, "river_01").getIcon().getBitmap().getHeight());
        assertEquals(SMALL_PIN_HEIGHT, marker(map, "river_02").getIcon().getBitmap().getHeight());
        assertEquals("River Crest Bank", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("River Crest Riverside ATM", text(page, R.id.text_view_name));
        assertEquals("0.25 km", text(page, R.id.text_view_distance));
        assertEquals("Riverside walk, opposite the ferry pier", text(page, R.id.text_view_description));
    }

    @Test
    public void withoutTheLocationPermissionTheMapPageAsksForIt() {
        MainActivity activity = start();
        chooseBank(activity, "River Crest Bank");

        // Without the permission the pager stays on the home page, and the activity requests fine
        // location only.
        assertEquals(0, pager(activity).getCurrentItem());
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void spinnerKeepsOnlyTheTypesOfTheChosenFilter() {
        MainActivity activity = openBank("Lotus Harbor Bank");
        Fragment page = page(activity, 1);
        GoogleMap map = map(page);
        Spinner spinner = (Spinner) ((Toolbar) page.requireView().findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.spinner).getActionView();

        // Spinner positions 1 and 2 each keep a different subset of ATMs, and lotus_02 appears in
        // both subsets.
        spinner.setSelection(1);
        // Markers are redrawn after background work, hence the idle before reading them.
        idle(1000);
        assertEquals(new HashSet<>(Arrays.asList("lotus_01", "lotus_02", "lotus_05")), tags(map));

        spinner.setSelection(2);
        idle(1000);
        assertEquals(new HashSet<>(Arrays.asList("lotus_02", "lotus_06")), tags(map));
    }

    @Test
    public void allBanksAloneClustersNearbyAtms() {
        // A wide view puts all the ATMs close together on screen, so that clustering can take
        // effect.
        LatLngBounds country = new LatLngBounds(new LatLng(10, 102), new LatLng(14, 108));
        MainActivity bank = openBank("River Crest Bank");
        GoogleMap bankMap = map(page(bank, 1));
        bankMap.moveCamera(CameraUpdateFactory.newLatLngBounds(country, 0));
        idle(1000);
        // For a single bank all five pins stay separate even at this zoom.
        assertEquals(5, MapProbe.markers(bankMap).size());

        // Goes back to the home page by the toolbar arrow, then picks the all-banks entry; the
        // same map object is checked afterwards.
        clickNavigation(page(bank, 1).requireView().findViewById(R.id.toolbar));
        chooseBank(bank, "All Banks");
        bankMap.moveCamera(CameraUpdateFactory.newLatLngBounds(country, 0));
        idle(1000);
        // With every bank shown, nearby ATMs merge into clusters, and the test expects this to
        // bring the marker count below 11.
        assertTrue(MapProbe.markers(bankMap).size() < 11);
    }

    @Test
    public void markerClickSwapsTheBigPinAndFillsThePanel() {
        MainActivity activity = openBank("River Crest Bank");
        View page = page(activity, 1).requireView();
        GoogleMap map = map(page(activity, 1));
        // Zooms in to a small area so that the tapped marker is drawn on its own rather than
        // inside a cluster.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds(new LatLng(11.53, 104.90), new LatLng(11.57, 104.95)), 0));
        idle(500);

        // MapProbe taps 5 pixels above the marker's point, inside its icon. The small overlay
        // image is visible straight away, before any idle, while the pin swap is under way.
        MapProbe.tap(map, marker(map, "river_03"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_view_small).getVisibility());
        idle(1000);
        // Once the swap ends, the tapped marker holds the big pin, the earlier selection falls
        // back to the small one, the marker is visible again and both overlay images are hidden.
        assertEquals(BIG_PIN_HEIGHT, marker(map, "river_03").getIcon().getBitmap().getHeight());
        assertEquals(SMALL_PIN_HEIGHT, marker(map, "river_01").getIcon().getBitmap().getHeight());
        assertTrue(marker(map, "river_03").isVisible());
        assertEquals(View.GONE, page.findViewById(R.id.image_view_small).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.image_view_large).getVisibility());
        assertEquals("River Crest Deposit Point", text(page, R.id.text_view_name));
        // An ATM without a description shows the no-address string.
        assertEquals(activity.getString(R.string.no_address_available), text(page, R.id.text_view_description));
    }

    @Test
    public void directionsOpenTheMapsAppElseAnyHandlerElseAToast() {
        MainActivity activity = openBank("River Crest Bank");
        View direction = page(activity, 1).requireView().findViewById(R.id.button_direction);

        // The first click opens a directions URL beginning with the nearest ATM's coordinates,
        // aimed at the maps app's package.
        direction.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.google.android.apps.maps", intent.getComponent().getPackageName());
        assertTrue(intent.getDataString().startsWith("http://maps.google.com/maps?daddr=11.552275,104.928541"));

        // checkActivities(true) makes startActivity fail when nothing resolves the intent, so the
        // second click falls through to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        direction.performClick();
        assertEquals("Please install a maps application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpItemOpensTheDialogAndItsButtonClosesIt() {
        MainActivity activity = openBank("River Crest Bank");
        Toolbar toolbar = page(activity, 1).requireView().findViewById(R.id.toolbar);

        // Runs the menu item's action directly; the dialog is then found by type among the
        // activity's fragments.
        toolbar.getMenu().performIdentifierAction(R.id.action_help, 0);
        idle(500);
        DialogFragment help = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HelpDialogFragment) {
                help = (DialogFragment) fragment;
            }
        }
        assertNotNull(help);
        assertTrue(help.getDialog().isShowing());

        // The close button dismisses the dialog, and after the looper runs the fragment is no
        // longer added.
        help.requireView().findViewById(R.id.button_close).performClick();
        idle(500);
        assertFalse(help.isAdded());
    }
}
