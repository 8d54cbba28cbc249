/*
 * Wraps ApplicationModule.provideFirebaseDatabase behind the Factory interface. get() stores
 * nothing and calls the provider on each request, and the provider returns
 * FirebaseDatabase.getInstance(). create() is a static shortcut that only forwards to the
 * constructor.
 */
package studio.mellatra.mratm;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds FirebaseDatabase from the module; a null result throws NullPointerException.
 */
public final class ApplicationModule_ProvideFirebaseDatabaseFactory implements Factory<FirebaseDatabase> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFirebaseDatabaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDatabase get() {
    return Preconditions.checkNotNull(
        module.provideFirebaseDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideFirebaseDatabaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFirebaseDatabaseFactory(module);
  }
}
