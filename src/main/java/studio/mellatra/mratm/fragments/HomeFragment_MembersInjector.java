package studio.mellatra.mratm.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import studio.mellatra.mratm.services.BankService;
import studio.mellatra.mratm.services.BitmapDataService;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<BankService> mBankServiceProvider;

  private final Provider<BitmapDataService> mImageDisplayServiceProvider;

  public HomeFragment_MembersInjector(
      Provider<BankService> mBankServiceProvider,
      Provider<BitmapDataService> mImageDisplayServiceProvider) {
    this.mBankServiceProvider = mBankServiceProvider;
    this.mImageDisplayServiceProvider = mImageDisplayServiceProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<BankService> mBankServiceProvider,
      Provider<BitmapDataService> mImageDisplayServiceProvider) {
    return new HomeFragment_MembersInjector(mBankServiceProvider, mImageDisplayServiceProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The providers are queried on every injection, so each provider decides whether the fragment
    // receives a shared or a new instance.
    injectMBankService(instance, mBankServiceProvider.get());
    injectMImageDisplayService(instance, mImageDisplayServiceProvider.get());
  }

  public static void injectMBankService(HomeFragment instance, BankService mBankService) {
    instance.mBankService = mBankService;
  }

  public static void injectMImageDisplayService(
      HomeFragment instance, BitmapDataService mImageDisplayService) {
    instance.mImageDisplayService = mImageDisplayService;
  }
}
