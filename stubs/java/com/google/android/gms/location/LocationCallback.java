// Stands in for the Google Play services class LocationCallback, written for this project.
// Not the real library: it receives fixes from Android's LocationManager.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
