package studio.mellatra.mratm;

import static org.junit.Assert.assertEquals;
import static studio.mellatra.mratm.AppTesting.*;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapProbe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import studio.mellatra.mratm.activities.MainActivity;
import studio.mellatra.mratm.fragments.AtmMapFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AtmMapFragmentTest {

    @Test
    public void showsTheBankAtmsWithTheNearestSelected() throws Exception {
        MainActivity activity = openBank("River Crest Bank");
        assertEquals(1, pager(activity).getCurrentItem());
        AtmMapFragment page = page(activity, 1);
        GoogleMap map = map(page);
        screenshot(activity, "target/map.png");
        assertEquals(5, MapProbe.markers(map).size());
    }
}
