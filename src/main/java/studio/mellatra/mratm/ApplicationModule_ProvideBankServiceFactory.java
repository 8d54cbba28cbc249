/*
 * Turns the module's provideBankService method into a Dagger Factory: get() asks the application
 * and Firebase database providers for their current values and hands both to the module. The
 * factory keeps no instance, so any reuse depends on a wrapper around it, such as the DoubleCheck
 * the component applies. create() builds a factory for the component's wiring, while
 * proxyProvideBankService makes the same module call with arguments already in hand.
 */
package studio.mellatra.mratm;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import studio.mellatra.mratm.services.BankService;

public final class ApplicationModule_ProvideBankServiceFactory implements Factory<BankService> {
  private final ApplicationModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public ApplicationModule_ProvideBankServiceFactory(
      ApplicationModule module,
      Provider<Application> applicationProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  /**
   * Both providers are read on each call, and if the module returns null, checkNotNull throws a
   * NullPointerException carrying the message below.
   */
  @Override
  public BankService get() {
    return Preconditions.checkNotNull(
        module.provideBankService(applicationProvider.get(), firebaseDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideBankServiceFactory create(
      ApplicationModule module,
      Provider<Application> applicationProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new ApplicationModule_ProvideBankServiceFactory(
        module, applicationProvider, firebaseDatabaseProvider);
  }

  public static BankService proxyProvideBankService(
      ApplicationModule instance, Application application, FirebaseDatabase firebaseDatabase) {
    return Preconditions.checkNotNull(
        instance.provideBankService(application, firebaseDatabase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
