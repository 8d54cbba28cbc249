/*
 * Supplies the app-wide objects for dependency injection: the Firebase auth and database
 * instances, the application as both Application and Context, and the bitmap, location and bank
 * services. Each provider is marked @Singleton, so within one component each object is built once
 * and then reused. Some providers take other providers' results as parameters. The Context feeds
 * the bitmap data service and the location API client, and those two feed the location service.
 * The Application and the database feed the bank service.
 */
package studio.mellatra.mratm;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import studio.mellatra.mratm.services.BankService;
import studio.mellatra.mratm.services.BitmapDataService;
import studio.mellatra.mratm.services.LocationService;

/**
 * Provides the services of the application; the generated factories call these methods.
 */
@Module
public class ApplicationModule {

    /**
     * Set once in the constructor; the Context and Application providers both hand back this same
     * object.
     */
    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    FirebaseAuth provideFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        return mApplication;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    FirebaseDatabase provideFirebaseDatabase() {
        return FirebaseDatabase.getInstance();
    }

    @Provides
    @Singleton
    BitmapDataService provideBitmapDataService(Context context) {
        return new BitmapDataService(context);
    }

    @Provides
    @Singleton
    GoogleApiClient providesGoogleApiClient(Context context) {
        // Only the location services API is added, and building the client does not connect it.
        return new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
    }

    @Provides
    @Singleton
    LocationService providesLocationService(Context context, GoogleApiClient googleApiClient) {
        return new LocationService(context, googleApiClient);
    }

    @Provides
    @Singleton
    BankService provideBankService(Application application, FirebaseDatabase firebaseDatabase) {
        return new BankService(application, firebaseDatabase);
    }
}
