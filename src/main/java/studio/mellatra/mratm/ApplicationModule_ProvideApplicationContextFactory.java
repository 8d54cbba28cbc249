/*
 * Wraps ApplicationModule.provideApplicationContext behind the Factory interface. get() keeps no
 * result of its own and calls the module again on every request. Because that provider returns the
 * module's stored application, each call still yields the same object. create() only forwards to
 * the constructor.
 */
package studio.mellatra.mratm;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds Context from the module; a null result throws NullPointerException.
 */
public final class ApplicationModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // The message states the rule being checked: the provider method carries no @Nullable mark.
    return Preconditions.checkNotNull(
        module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideApplicationContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationContextFactory(module);
  }
}
