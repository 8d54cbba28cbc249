// Stands in for the Google Play services class LocationRequest, written for this project.
// Not the real library: only the interval reaches Android's LocationManager.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long mInterval = 60 * 60 * 1000L;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    long getInterval() {
        return mInterval;
    }
}
