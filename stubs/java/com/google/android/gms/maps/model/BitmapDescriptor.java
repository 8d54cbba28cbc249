// Stand-in for the Google Maps SDK class BitmapDescriptor, written for this project; not the real library.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker icon. Made by BitmapDescriptorFactory; keeps the Bitmap the map view draws. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The icon's bitmap (stand-in only: the map view reads it to draw the marker). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
