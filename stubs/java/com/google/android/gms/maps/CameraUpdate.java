// Stand-in for the Google Maps SDK class CameraUpdate, written for this project; not the real library.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move, made by CameraUpdateFactory and applied by GoogleMap.moveCamera. */
public final class CameraUpdate {
    final LatLngBounds bounds;
    final int paddingPx;

    CameraUpdate(LatLngBounds bounds, int paddingPx) {
        this.bounds = bounds;
        this.paddingPx = paddingPx;
    }
}
