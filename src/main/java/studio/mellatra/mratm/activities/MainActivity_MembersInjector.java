/*
 * Fills MainActivity's three @Inject fields. It keeps one provider per field, and injectMembers
 * fetches a value from each provider and assigns it straight to the package-visible field, in the
 * order auth, bitmap service, location service. The static inject methods let a single field be
 * set on its own.
 */
package studio.mellatra.mratm.activities;

import com.google.firebase.auth.FirebaseAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

import studio.mellatra.mratm.services.BitmapDataService;
import studio.mellatra.mratm.services.LocationService;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {

    private final Provider<FirebaseAuth> mFirebaseAuthProvider;
    private final Provider<BitmapDataService> mBitmapDataServiceProvider;
    private final Provider<LocationService> mLocationServiceProvider;

    public MainActivity_MembersInjector(
            Provider<FirebaseAuth> firebaseAuth,
            Provider<BitmapDataService> bitmapDataService,
            Provider<LocationService> locationService) {
        mFirebaseAuthProvider = firebaseAuth;
        mBitmapDataServiceProvider = bitmapDataService;
        mLocationServiceProvider = locationService;
    }

    /**
     * Static factory equivalent to the constructor, taking its arguments in the same order.
     */
    public static MembersInjector<MainActivity> create(
            Provider<FirebaseAuth> firebaseAuth,
            Provider<BitmapDataService> bitmapDataService,
            Provider<LocationService> locationService) {
        return new MainActivity_MembersInjector(firebaseAuth, bitmapDataService, locationService);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // get is called again on every injection, so whether two activities share an instance
        // depends on each provider's scope.
        injectMFirebaseAuth(instance, mFirebaseAuthProvider.get());
        injectMBitmapDataService(instance, mBitmapDataServiceProvider.get());
        injectMLocationService(instance, mLocationServiceProvider.get());
    }

    /**
     * The direct assignment compiles only because this class shares MainActivity's package and the
     * field is not private.
     */
    public static void injectMFirebaseAuth(MainActivity instance, FirebaseAuth firebaseAuth) {
        instance.mFirebaseAuth = firebaseAuth;
    }

    public static void injectMBitmapDataService(MainActivity instance, BitmapDataService bitmapDataService) {
        instance.mBitmapDataService = bitmapDataService;
    }

    public static void injectMLocationService(MainActivity instance, LocationService locationService) {
        instance.mLocationService = locationService;
    }
}
