/*
 * Gets the device location through Google Play services' fused location provider and a
 * GoogleApiClient. requestSingleLocationUpdate connects the client, or runs onConnected directly
 * if it is already connected. onConnected checks the fine-location permission, then either reports
 * the last known location or, when there is none, reports fixed default coordinates and asks for
 * updates. The update callback stops after its first result. Results and problems go to one
 * LocationListener, and getDistance and getDistanceString measure from the stored location to an
 * ATM.
 */
package studio.mellatra.mratm.services;

import static com.google.android.gms.location.LocationServices.FusedLocationApi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.Locale;

import studio.mellatra.mratm.R;
import studio.mellatra.mratm.data.Atm;

public class LocationService implements ResultCallback<LocationSettingsResult>,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Update intervals in milliseconds for the high-accuracy request.
     */
    private static final int UPDATE_INTERVAL = 10000,
        FASTEST_INTERVAL = 2000;
    /**
     * Coordinates used when no last known location exists.
     */
    private static final double DEFAULT_LATITUDE = 11.551885,
        DEFAULT_LONGITUDE = 104.926284;
    private GoogleApiClient mGoogleApiClient;
    private Context mContext;
    private Location mLocation;
    private LocationListener mListener;
    private LocationCallback mLocationCallback;

    public interface LocationListener {
        void onLocationFailed();

        void onLocationChanged(Location location);

        void onDefaultLocation(Location location);

        void onPermissionRequire();
        void onResolutionRequire(Status status);
    }

    public LocationService(Context context, GoogleApiClient googleClient) {
        mContext = context;
        mGoogleApiClient = googleClient;
        mGoogleApiClient.registerConnectionCallbacks(this);
        mGoogleApiClient.registerConnectionFailedListener(this);
    }

    public void setListener(LocationListener listener) {
        mListener = listener;
    }

    public void requestSingleLocationUpdate(Context context) {
        // The context is replaced on each request, and later permission checks, toasts and string
        // lookups use it.
        mContext = context;
        if (mGoogleApiClient.isConnected()) {
            // Calling onConnected directly repeats the whole check-and-report path without waiting
            // for a connection callback.
            onConnected(null);
        } else {
            mGoogleApiClient.connect();
        }
    }

    public Location getMyLocation() {
        return mLocation;
    }

    public void disconnect() {
        mGoogleApiClient.disconnect();
    }

    public double getDistance(Atm atm) {
        Location otherLocation = new Location("passive");
        otherLocation.setLatitude(atm.getLatitude());
        otherLocation.setLongitude(atm.getLongitude());

        // distanceTo returns meters. It reads the stored location, so a real or default location
        // must already have been set.
        return mLocation.distanceTo(otherLocation);
    }

    public String getDistanceString(Atm atm) {
        // Meters are divided by 1000 and printed with two decimals in US format. For example,
        // 1534.7 m gives "1.53 " followed by the kilometer unit string.
        return String.format(Locale.US, "%.2f " + mContext.getString(R.string.unit_kilometer),
                getDistance(atm) / 1000.0);
    }

    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        Status status = locationSettingsResult.getStatus();
        int code = status.getStatusCode();

        switch (code) {
            // Only RESOLUTION_REQUIRED reaches the listener, which is handed the status. Every
            // other code is ignored.
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                if (mListener != null) {
                    mListener.onResolutionRequire(status);
                }
                break;
            case LocationSettingsStatusCodes.SUCCESS:
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                break;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLocation = FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLocation == null) {
                // The default location is offered only when there is a listener and GPS or network
                // location is on. Updates are requested in either case.
                if (mListener != null && isLocationEnabled()) {
                    mLocation = new Location("passive");
                    mLocation.setLatitude(DEFAULT_LATITUDE);
                    mLocation.setLongitude(DEFAULT_LONGITUDE);
                    mListener.onDefaultLocation(mLocation);
                }
                LocationRequest locationRequest = getLocationRequest();
                FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, getLocationCallback(), null);
            } else {
                if (mListener != null) {
                    mListener.onLocationChanged(mLocation);
                }
            }
        } else {
            if (mListener != null) {
                mListener.onPermissionRequire();
            }
        }
    }

    private LocationCallback getLocationCallback() {
        if (mLocationCallback == null) {
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);

                    // The first result is kept and updates are removed, so the request yields a
                    // single fix. The same cached callback object is passed to removal, so it
                    // matches the registration.
                    mLocation = locationResult.getLastLocation();
                    FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationCallback);
                    Toast.makeText(mContext, "Location updated", Toast.LENGTH_LONG).show();
                    if (mListener != null) {
                        mListener.onLocationChanged(mLocation);
                    }
                }

                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                    super.onLocationAvailability(locationAvailability);
                    // Failure is reported only when a provider is enabled, that is, when no
                    // location is available even though the settings allow one.
                    if (!locationAvailability.isLocationAvailable() && isLocationEnabled()) {
                        if (mListener != null) {
                            mListener.onLocationFailed();
                        }
                        Toast.makeText(mContext, "Fail to retrieve location. Use default location instead", Toast.LENGTH_LONG).show();
                    }
                }
            };
        }
        return mLocationCallback;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isEnabled = false;
        if (locationManager != null) {
            // Either the GPS or the network provider being on counts as enabled.
            isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return isEnabled;
    }

    private LocationRequest getLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);

        // The same request is also checked against the device settings. That outcome arrives later
        // in onResult, while the request itself is returned for immediate use.
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build();

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, settingsRequest);
        result.setResultCallback(this);

        return locationRequest;
    }
}
