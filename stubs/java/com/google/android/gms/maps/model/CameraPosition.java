// Stand-in for the Google Maps SDK class CameraPosition, written for this project; not the real library.
package com.google.android.gms.maps.model;

/** An immutable camera state: the point at the centre of the map and the zoom level. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        if (target == null) {
            throw new NullPointerException("target must not be null");
        }
        this.target = target;
        this.zoom = zoom;
    }
}
