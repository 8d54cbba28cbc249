// Stands in for the Google Play services interface FusedLocationProviderApi, written for this
// project. Not the real library: the implementation is backed by Android's LocationManager.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface FusedLocationProviderApi {
    Location getLastLocation(GoogleApiClient client);

    PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationCallback callback, Looper looper);

    PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationCallback callback);
}
