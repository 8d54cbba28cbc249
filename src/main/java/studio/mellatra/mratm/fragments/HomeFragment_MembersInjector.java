/*
 * Fills HomeFragment's two injected fields from providers. injectMembers takes one BankService and
 * one BitmapDataService from the providers and assigns them through the static helpers, which
 * write the package-private fields directly. create and the constructor only store the providers,
 * so nothing is fetched until injectMembers runs.
 */
package studio.mellatra.mratm.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import studio.mellatra.mratm.services.BankService;
import studio.mellatra.mratm.services.BitmapDataService;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<BankService> mBankServiceProvider;

  private final Provider<BitmapDataService> mBitmapDataServiceProvider;

  public HomeFragment_MembersInjector(
      Provider<BankService> mBankServiceProvider,
      Provider<BitmapDataService> mBitmapDataServiceProvider) {
    this.mBankServiceProvider = mBankServiceProvider;
    this.mBitmapDataServiceProvider = mBitmapDataServiceProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<BankService> mBankServiceProvider,
      Provider<BitmapDataService> mBitmapDataServiceProvider) {
    return new HomeFragment_MembersInjector(mBankServiceProvider, mBitmapDataServiceProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Each call asks the providers again, so whether fragments share the same service instances
    // depends on how the providers are scoped.
    injectMBankService(instance, mBankServiceProvider.get());
    injectMBitmapDataService(instance, mBitmapDataServiceProvider.get());
  }

  public static void injectMBankService(HomeFragment instance, BankService mBankService) {
    instance.mBankService = mBankService;
  }

  public static void injectMBitmapDataService(
      HomeFragment instance, BitmapDataService mBitmapDataService) {
    instance.mBitmapDataService = mBitmapDataService;
  }
}
