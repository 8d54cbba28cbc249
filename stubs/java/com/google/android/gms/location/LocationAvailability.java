// Stands in for the Google Play services class LocationAvailability, written for this project.
// Not the real library: it says whether Android's LocationManager has a provider switched on.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean mAvailable;

    LocationAvailability(boolean available) {
        mAvailable = available;
    }

    public boolean isLocationAvailable() {
        return mAvailable;
    }
}
