/*
 * Sets HelpDialogFragment's single @Inject field, the BitmapDataService, from a Dagger provider.
 * create wraps the provider, and injectMembers takes an instance from it and passes it to the
 * static setter, which writes the package-visible field directly.
 */
package studio.mellatra.mratm.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import studio.mellatra.mratm.services.BitmapDataService;

public final class HelpDialogFragment_MembersInjector
    implements MembersInjector<HelpDialogFragment> {
  private final Provider<BitmapDataService> mBitmapDataServiceProvider;

  public HelpDialogFragment_MembersInjector(Provider<BitmapDataService> mBitmapDataServiceProvider) {
    this.mBitmapDataServiceProvider = mBitmapDataServiceProvider;
  }

  public static MembersInjector<HelpDialogFragment> create(
      Provider<BitmapDataService> mBitmapDataServiceProvider) {
    return new HelpDialogFragment_MembersInjector(mBitmapDataServiceProvider);
  }

  @Override
  public void injectMembers(HelpDialogFragment instance) {
    // The provider is queried on every call, so repeated injections may or may not share one
    // instance depending on its binding.
    injectMBitmapDataService(instance, mBitmapDataServiceProvider.get());
  }

  public static void injectMBitmapDataService(
      HelpDialogFragment instance, BitmapDataService mBitmapDataService) {
    instance.mBitmapDataService = mBitmapDataService;
  }
}
