package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/** Lets the app's tests see the markers that the map stand-in holds, and tap one. */
public final class MapProbe {
    private MapProbe() {
    }

    public static List<Marker> markers(GoogleMap map) {
        return new ArrayList<>(map.markers());
    }

    public static void tap(GoogleMap map, Marker marker) {
        android.graphics.Point point = map.getProjection().toScreenLocation(marker.getPosition());
        map.onTap(point.x, point.y - 5);
    }
}
