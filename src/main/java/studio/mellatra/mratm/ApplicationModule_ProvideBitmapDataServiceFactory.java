/*
 * Adapts the module's provideBitmapDataService method to a Dagger Factory, reading a Context from
 * its provider and passing it to the module. The factory holds no result, so each get() reaches
 * the module again unless a wrapper caches it. create() supplies the factory to the component, and
 * the static proxy calls the module with a given Context.
 */
package studio.mellatra.mratm;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import studio.mellatra.mratm.services.BitmapDataService;

public final class ApplicationModule_ProvideBitmapDataServiceFactory
    implements Factory<BitmapDataService> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideBitmapDataServiceFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * A null BitmapDataService from the module is rejected here with a NullPointerException.
   */
  @Override
  public BitmapDataService get() {
    return Preconditions.checkNotNull(
        module.provideBitmapDataService(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideBitmapDataServiceFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideBitmapDataServiceFactory(module, contextProvider);
  }

  public static BitmapDataService proxyProvideBitmapDataService(
      ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideBitmapDataService(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
