/*
 * Fills the three @Inject service fields of AtmMapFragment from Dagger providers. create builds
 * the injector from one provider per service. injectMembers takes one instance from each provider,
 * in the order bank, bitmap data, location, and hands it to a static setter that writes the field
 * directly. The setters reach the fields because the fields are package-visible and this class is
 * in the same package; each setter can also be called alone to set one field.
 */
package studio.mellatra.mratm.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import studio.mellatra.mratm.services.BankService;
import studio.mellatra.mratm.services.BitmapDataService;
import studio.mellatra.mratm.services.LocationService;

public final class AtmMapFragment_MembersInjector implements MembersInjector<AtmMapFragment> {
  private final Provider<BankService> mBankServiceProvider;

  private final Provider<BitmapDataService> mBitmapDataServiceProvider;

  private final Provider<LocationService> mLocationServiceProvider;

  public AtmMapFragment_MembersInjector(Provider<BankService> mBankServiceProvider,
      Provider<BitmapDataService> mBitmapDataServiceProvider,
      Provider<LocationService> mLocationServiceProvider) {
    this.mBankServiceProvider = mBankServiceProvider;
    this.mBitmapDataServiceProvider = mBitmapDataServiceProvider;
    this.mLocationServiceProvider = mLocationServiceProvider;
  }

  public static MembersInjector<AtmMapFragment> create(
      Provider<BankService> mBankServiceProvider,
      Provider<BitmapDataService> mBitmapDataServiceProvider,
      Provider<LocationService> mLocationServiceProvider) {
    return new AtmMapFragment_MembersInjector(
        mBankServiceProvider, mBitmapDataServiceProvider, mLocationServiceProvider);
  }

  @Override
  public void injectMembers(AtmMapFragment instance) {
    // get() is called on each injection, so whether fragments share an instance depends on how
    // each provider is bound.
    injectMBankService(instance, mBankServiceProvider.get());
    injectMBitmapDataService(instance, mBitmapDataServiceProvider.get());
    injectMLocationService(instance, mLocationServiceProvider.get());
  }

  public static void injectMBankService(AtmMapFragment instance, BankService mBankService) {
    instance.mBankService = mBankService;
  }

  public static void injectMBitmapDataService(
      AtmMapFragment instance, BitmapDataService mBitmapDataService) {
    instance.mBitmapDataService = mBitmapDataService;
  }

  public static void injectMLocationService(
      AtmMapFragment instance, LocationService mLocationService) {
    instance.mLocationService = mLocationService;
  }
}
