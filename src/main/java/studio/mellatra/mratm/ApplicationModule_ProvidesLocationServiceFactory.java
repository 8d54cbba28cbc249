/*
 * Adapts the module's providesLocationService method to a Dagger Factory whose get() reads a
 * Context and a GoogleApiClient from their providers and passes both to the module. Because the
 * client arrives through its own provider, the LocationService uses whatever GoogleApiClient that
 * provider yields, which in the component is a cached one. The factory stores no result. create()
 * serves the component's wiring, and the static proxy calls the module directly.
 */
package studio.mellatra.mratm;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import studio.mellatra.mratm.services.LocationService;

public final class ApplicationModule_ProvidesLocationServiceFactory
    implements Factory<LocationService> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;
  private final Provider<GoogleApiClient> googleApiClientProvider;

  public ApplicationModule_ProvidesLocationServiceFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<GoogleApiClient> googleApiClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.googleApiClientProvider = googleApiClientProvider;
  }

  /**
   * Arguments are evaluated left to right, so the Context is fetched before the client, and both
   * are fetched before the module runs; a null LocationService triggers a NullPointerException.
   */
  @Override
  public LocationService get() {
    return Preconditions.checkNotNull(
        module.providesLocationService(contextProvider.get(), googleApiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvidesLocationServiceFactory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<GoogleApiClient> googleApiClientProvider) {
    return new ApplicationModule_ProvidesLocationServiceFactory(
        module, contextProvider, googleApiClientProvider);
  }

  public static LocationService proxyProvidesLocationService(
      ApplicationModule instance, Context context, GoogleApiClient googleApiClient) {
    return Preconditions.checkNotNull(
        instance.providesLocationService(context, googleApiClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
