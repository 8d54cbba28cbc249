// Stand-in for the Google Maps SDK class VisibleRegion, written for this project; not the real library.
package com.google.android.gms.maps.model;

/** The part of the world shown by the map view. */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
