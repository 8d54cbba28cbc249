// Stand-in for the Google Maps SDK class MarkerOptions, written for this project; not the real library.
package com.google.android.gms.maps.model;

/** What a new marker should look like; passed to GoogleMap.addMarker. */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** A null icon means the map's default marker shape. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
