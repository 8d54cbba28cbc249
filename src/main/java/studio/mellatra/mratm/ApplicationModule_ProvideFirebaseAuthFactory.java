/*
 * Wraps ApplicationModule.provideFirebaseAuth behind the Factory interface. get() keeps no result
 * and calls the provider every time, and the provider in turn asks FirebaseAuth.getInstance() for
 * the default instance. create() only forwards to the constructor.
 */
package studio.mellatra.mratm;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds FirebaseAuth from the module; a null result throws NullPointerException.
 */
public final class ApplicationModule_ProvideFirebaseAuthFactory implements Factory<FirebaseAuth> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFirebaseAuthFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    return Preconditions.checkNotNull(
        module.provideFirebaseAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideFirebaseAuthFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFirebaseAuthFactory(module);
  }
}
