// Stands in for the Google Play services class LocationServices, written for this project.
// Not the real library: its APIs are backed by Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new LocationManagerFusedApi();
    public static final SettingsApi SettingsApi = new LocationManagerSettingsApi();

    private LocationServices() {
    }

    static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The GPS and network providers that are switched on, GPS first. */
    static List<String> enabledProviders(LocationManager manager) {
        List<String> providers = new ArrayList<>();
        if (manager != null) {
            for (String provider : new String[] {
                    LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    providers.add(provider);
                }
            }
        }
        return providers;
    }
}
