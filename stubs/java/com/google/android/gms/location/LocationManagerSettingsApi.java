// Stands in for the Google Play services location settings check, written for this project.
// Not the real library: it is backed by Android's LocationManager and, when location is off,
// offers the system location settings screen as the resolution.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

final class LocationManagerSettingsApi implements SettingsApi {
    @Override
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest request) {
        // The request's contents are not consulted: a switched-on GPS or network provider is
        // enough.
        Status status;
        if (!LocationServices.enabledProviders(LocationServices.locationManager(client))
                .isEmpty()) {
            status = new Status(LocationSettingsStatusCodes.SUCCESS);
        } else {
            Context context = client.getContext();
            PendingIntent settings = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    PendingIntent.FLAG_IMMUTABLE);
            status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                    "Location is turned off", settings);
        }
        return new PendingResult<>(new LocationSettingsResult(status));
    }
}
