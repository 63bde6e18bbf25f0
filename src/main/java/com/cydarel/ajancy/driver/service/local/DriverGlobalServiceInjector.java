package com.cydarel.ajancy.driver.service.local;

import com.google.gson.Gson;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.local.GoogleApi;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the dependencies of {@link DriverGlobalService} through its setters.
 */
public final class DriverGlobalServiceInjector implements MembersInjector<DriverGlobalService> {
  private final Provider<Gson> gsonProvider;
  /**
   * Two providers of the same type. Constructor order decides which one feeds setLocalStore and
   * which feeds setHashStore, and swapping the arguments would still compile.
   */
  private final Provider<DataRepository> dataStoreProvider;
  private final Provider<DataRepository> cacheStoreProvider;
  private final Provider<GoogleApi> googleApiProvider;
  /**
   * This PreferencesStore provider is the one handed to setSession.
   */
  private final Provider<PreferencesStore> locationTrackerProvider;
  private final Provider<AberApi> aberApiProvider;

  public DriverGlobalServiceInjector(Provider<Gson> gsonProvider,
      Provider<DataRepository> dataStoreProvider,
      Provider<DataRepository> cacheStoreProvider,
      Provider<GoogleApi> googleApiProvider,
      Provider<PreferencesStore> locationTrackerProvider,
      Provider<AberApi> aberApiProvider) {  
    // These asserts only run when assertions are enabled. Without them, a null provider is stored
    // and fails later at get().
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
    assert cacheStoreProvider != null;
    this.cacheStoreProvider = cacheStoreProvider;
    assert googleApiProvider != null;
    this.googleApiProvider = googleApiProvider;
    assert locationTrackerProvider != null;
    this.locationTrackerProvider = locationTrackerProvider;
    assert aberApiProvider != null;
    this.aberApiProvider = aberApiProvider;
  }

  public static MembersInjector<DriverGlobalService> create(Provider<Gson> gsonProvider,
      Provider<DataRepository> dataStoreProvider,
      Provider<DataRepository> cacheStoreProvider,
      Provider<GoogleApi> googleApiProvider,
      Provider<PreferencesStore> locationTrackerProvider,
      Provider<AberApi> aberApiProvider) {  
    return new DriverGlobalServiceInjector(gsonProvider, dataStoreProvider, cacheStoreProvider, googleApiProvider, locationTrackerProvider, aberApiProvider);
  }

  @Override
  public void injectMembers(DriverGlobalService instance) {
    // Fails fast with an explicit message instead of failing at the first setter call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances are shared between services is up
    // to each provider.
    instance.setGson(gsonProvider.get());
    instance.setLocalStore(dataStoreProvider.get());
    instance.setHashStore(cacheStoreProvider.get());
    instance.setLocationProvider(googleApiProvider.get());
    instance.setSession(locationTrackerProvider.get());
    instance.setAberApi(aberApiProvider.get());
  }

}
