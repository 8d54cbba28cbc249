/*
 * Implements ApplicationComponent by building a chain of providers over ApplicationModule once per
 * component and using them to assign fields on the activity and fragments. A caller goes through
 * builder(), sets a non-null module and calls build(), which constructs the component and runs
 * initialize(). Each provider is wrapped in DoubleCheck, so the first get() calls into the module
 * and later calls return that same object. The public inject methods only forward to private
 * helpers that fetch each dependency and pass it to the class's members injector.
 */
package studio.mellatra.mratm;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import studio.mellatra.mratm.activities.MainActivity;
import studio.mellatra.mratm.activities.MainActivity_MembersInjector;
import studio.mellatra.mratm.fragments.AtmMapFragment;
import studio.mellatra.mratm.fragments.AtmMapFragment_MembersInjector;
import studio.mellatra.mratm.fragments.HelpDialogFragment;
import studio.mellatra.mratm.fragments.HelpDialogFragment_MembersInjector;
import studio.mellatra.mratm.fragments.HomeFragment;
import studio.mellatra.mratm.fragments.HomeFragment_MembersInjector;
import studio.mellatra.mratm.services.BankService;
import studio.mellatra.mratm.services.BitmapDataService;
import studio.mellatra.mratm.services.LocationService;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<FirebaseAuth> provideFirebaseAuthProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<BitmapDataService> provideBitmapDataServiceProvider;

  private Provider<GoogleApiClient> providesGoogleApiClientProvider;

  private Provider<LocationService> providesLocationServiceProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<FirebaseDatabase> provideFirebaseDatabaseProvider;

  private Provider<BankService> provideBankServiceProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: a provider passed into another factory's create() must already be
   * set, or the dependent factory would capture a null field. For example, the application context
   * provider is assigned before the bitmap and Google client providers, and the Google client
   * provider before the location service provider.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck memoizes the first value its delegate returns, so FirebaseAuth is obtained from
    // the module once per component.
    this.provideFirebaseAuthProvider =
        DoubleCheck.provider(ApplicationModule_ProvideFirebaseAuthFactory.create(builder.applicationModule));

    this.provideApplicationContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));

    this.provideBitmapDataServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideBitmapDataServiceFactory.create(
                builder.applicationModule, provideApplicationContextProvider));

    this.providesGoogleApiClientProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesGoogleApiClientFactory.create(
                builder.applicationModule, provideApplicationContextProvider));

    // This factory receives the cached Google client provider, so the LocationService is built
    // around the same GoogleApiClient that any other consumer of that provider gets.
    this.providesLocationServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesLocationServiceFactory.create(
                builder.applicationModule,
                provideApplicationContextProvider,
                providesGoogleApiClientProvider));

    this.provideApplicationProvider =
        DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));

    this.provideFirebaseDatabaseProvider =
        DoubleCheck.provider(ApplicationModule_ProvideFirebaseDatabaseFactory.create(builder.applicationModule));

    // This factory depends on the application and database providers assigned just above. Both are
    // cached, so BankService is built from one Application and one FirebaseDatabase.
    this.provideBankServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideBankServiceFactory.create(
                builder.applicationModule,
                provideApplicationProvider,
                provideFirebaseDatabaseProvider));
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  @Override
  public void inject(AtmMapFragment fragment) {
    injectAtmMapFragment(fragment);
  }

  @Override
  public void inject(HelpDialogFragment fragment) {
    injectHelpDialogFragment(fragment);
  }

  /**
   * Fetches each dependency from its cached provider and stores it through the members injector.
   * The first such call may reach the module; for example, the first LocationService request first
   * builds the GoogleApiClient.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMFirebaseAuth(instance, provideFirebaseAuthProvider.get());
    MainActivity_MembersInjector.injectMBitmapDataService(
        instance, provideBitmapDataServiceProvider.get());
    MainActivity_MembersInjector.injectMLocationService(
        instance, providesLocationServiceProvider.get());
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectMBankService(instance, provideBankServiceProvider.get());
    // The fragment receives the same BitmapDataService instance given to the other
    // injected classes.
    HomeFragment_MembersInjector.injectMBitmapDataService(
        instance, provideBitmapDataServiceProvider.get());
    return instance;
  }

  /**
   * Gets the same BankService, BitmapDataService and LocationService objects as HomeFragment and
   * MainActivity, because each provider is memoized.
   */
  private AtmMapFragment injectAtmMapFragment(AtmMapFragment instance) {
    AtmMapFragment_MembersInjector.injectMBankService(instance, provideBankServiceProvider.get());
    AtmMapFragment_MembersInjector.injectMBitmapDataService(
        instance, provideBitmapDataServiceProvider.get());
    AtmMapFragment_MembersInjector.injectMLocationService(
        instance, providesLocationServiceProvider.get());
    return instance;
  }

  private HelpDialogFragment injectHelpDialogFragment(HelpDialogFragment instance) {
    HelpDialogFragment_MembersInjector.injectMBitmapDataService(
        instance, provideBitmapDataServiceProvider.get());
    return instance;
  }

  /**
   * Collects the one required module. There is no default, so build() fails unless
   * applicationModule() was called.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * A null module is rejected here with a NullPointerException rather than later in build().
     * Returning this allows chaining into build().
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
