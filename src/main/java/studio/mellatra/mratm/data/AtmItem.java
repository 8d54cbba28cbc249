/*
 * Wraps an Atm as a map cluster item. Its position is fixed from the ATM's latitude and longitude
 * at construction, and a marker slot is filled in later through setMarker.
 */
package studio.mellatra.mratm.data;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;

public class AtmItem implements ClusterItem {

    private LatLng mPosition;
    /**
     * Null until setMarker is called.
     */
    private Marker mMarker;
    private Atm mAtm;

    public AtmItem(Atm atm) {
        mPosition = new LatLng(atm.getLatitude(), atm.getLongitude());
        mAtm = atm;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    public Marker getMarker() {
        return mMarker;
    }

    public Atm getAtm() {
        return mAtm;
    }

    public void setMarker(Marker marker) {
        mMarker = marker;
    }

}
