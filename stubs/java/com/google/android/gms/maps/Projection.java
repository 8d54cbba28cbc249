// Stand-in for the Google Maps SDK class Projection, written for this project; not the real library.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Converts between LatLng and view pixels with Web-Mercator: the world is 256 * 2^zoom pixels
 * square and the camera target sits at the view's centre. A Projection is a snapshot of the camera
 * and view size when it was made, and is immutable, so it can be used off the main thread (the
 * cluster renderer does).
 */
public final class Projection {
    static final double MAX_LATITUDE = 85.0511287798066;

    private final double centerX;
    private final double centerY;
    private final double scale;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.centerX = worldX(target.longitude);
        this.centerY = worldY(target.latitude);
        this.scale = 256.0 * Math.pow(2.0, zoom);
        this.width = width;
        this.height = height;
    }

    /** The view pixel of a location; of the world's copies, the one nearest the centre. */
    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - centerX;
        dx -= Math.floor(dx + 0.5);
        double dy = worldY(location.latitude) - centerY;
        return new Point((int) Math.round(width / 2.0 + dx * scale),
                (int) Math.round(height / 2.0 + dy * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centerX + (point.x - width / 2.0) / scale;
        double y = centerY + (point.y - height / 2.0) / scale;
        return new LatLng(latitudeOf(y), longitudeOf(x));
    }

    public VisibleRegion getVisibleRegion() {
        double halfW = width / 2.0 / scale;
        double halfH = height / 2.0 / scale;
        double west;
        double east;
        if (2 * halfW >= 1.0) {
            west = -180.0;
            east = 180.0;
        } else {
            west = longitudeOf(centerX - halfW);
            east = longitudeOf(centerX + halfW);
        }
        LatLng southwest = new LatLng(latitudeOf(centerY + halfH), west);
        LatLng northeast = new LatLng(latitudeOf(centerY - halfH), east);
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    /** Longitude to a world x in [0, 1], west to east. */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to a world y in [0, 1], north to south. */
    static double worldY(double latitude) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** World x (any value, wrapped) to a longitude in [-180, 180). */
    static double longitudeOf(double x) {
        return (x - Math.floor(x)) * 360.0 - 180.0;
    }

    /** World y (clamped to [0, 1]) to a latitude. */
    static double latitudeOf(double y) {
        double clamped = Math.max(0.0, Math.min(1.0, y));
        return 90.0 - Math.toDegrees(2 * Math.atan(Math.exp((clamped - 0.5) * 2 * Math.PI)));
    }
}
