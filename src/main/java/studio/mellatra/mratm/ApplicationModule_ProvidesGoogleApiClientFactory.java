/*
 * Adapts the module's providesGoogleApiClient method to a Dagger Factory, taking a Context from
 * its provider and passing it on. Nothing is stored, so each get() reaches the module again unless
 * a wrapper caches it. create() serves the component's wiring, and the static proxy calls the
 * module with a Context already in hand.
 */
package studio.mellatra.mratm;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGoogleApiClientFactory
    implements Factory<GoogleApiClient> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesGoogleApiClientFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The client the module returns must not be null, or checkNotNull throws a NullPointerException
   * with this message.
   */
  @Override
  public GoogleApiClient get() {
    return Preconditions.checkNotNull(
        module.providesGoogleApiClient(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvidesGoogleApiClientFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesGoogleApiClientFactory(module, contextProvider);
  }

  public static GoogleApiClient proxyProvidesGoogleApiClient(
      ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesGoogleApiClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
