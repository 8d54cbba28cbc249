// Stands in for the Google Play services fused location provider, written for this project.
// Not the real library: it is backed by Android's LocationManager (GPS and network providers).
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LocationManagerFusedApi implements FusedLocationProviderApi {
    /** The LocationManager listeners registered for each callback, one per provider. */
    private final Map<LocationCallback, Registration> mRegistrations = new HashMap<>();

    private static final class Registration {
        final LocationManager manager;
        final List<LocationListener> listeners = new ArrayList<>();

        Registration(LocationManager manager) {
            this.manager = manager;
        }
    }

    @Override
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = LocationServices.locationManager(client);
        Location newest = null;
        for (String provider : LocationServices.enabledProviders(manager)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    @Override
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client,
            LocationRequest request, final LocationCallback callback, Looper looper) {
        // A callback that is registered again replaces its earlier registration.
        unregister(callback);
        Looper target = looper != null ? looper : Looper.getMainLooper();
        LocationManager manager = LocationServices.locationManager(client);
        List<String> providers = LocationServices.enabledProviders(manager);
        if (providers.isEmpty()) {
            // Availability is reported only here, as false; unlike Play services, an available
            // state or a later change never reaches onLocationAvailability.
            new Handler(target).post(
                    () -> callback.onLocationAvailability(new LocationAvailability(false)));
        } else {
            Registration registration = new Registration(manager);
            // One listener is registered per enabled provider, so with GPS and network both on,
            // the callback gets two interleaved streams of one-fix results, unlike the single
            // stream of the Play services fused provider.
            for (String provider : providers) {
                // The listener runs on the target looper, so the callback is called directly.
                LocationListener listener = location -> callback.onLocationResult(
                        LocationResult.create(Collections.singletonList(location)));
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener,
                        target);
                registration.listeners.add(listener);
            }
            synchronized (mRegistrations) {
                mRegistrations.put(callback, registration);
            }
        }
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    @Override
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client,
            LocationCallback callback) {
        unregister(callback);
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    private void unregister(LocationCallback callback) {
        Registration registration;
        synchronized (mRegistrations) {
            registration = mRegistrations.remove(callback);
        }
        if (registration != null) {
            for (LocationListener listener : registration.listeners) {
                registration.manager.removeUpdates(listener);
            }
        }
    }
}
