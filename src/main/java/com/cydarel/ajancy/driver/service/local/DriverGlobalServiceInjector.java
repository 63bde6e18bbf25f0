/*
 * Holds one Provider for each dependency of DriverGlobalService and, on injectMembers, takes a
 * value from each and passes it to the matching setter on the service. Instances come from the
 * constructor or from the equivalent static create, and one instance can then inject any number of
 * services. Each injection calls get again, so whether services share a Gson, repository or API
 * instance depends on how the providers are scoped, not on this class.
 */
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
   * which feeds setRemoteStore, and swapping the arguments would still compile.
   */
  private final Provider<DataRepository> localStoreProvider;
  private final Provider<DataRepository> remoteStoreProvider;
  /**
   * Feeds setLocationProvider; the field is named after the GoogleApi type, not after that setter.
   */
  private final Provider<GoogleApi> googleApiProvider;
  private final Provider<PreferencesStore> sessionProvider;
  private final Provider<AberApi> aberApiProvider;

  public DriverGlobalServiceInjector(Provider<Gson> gsonProvider,
      Provider<DataRepository> localStoreProvider,
      Provider<DataRepository> remoteStoreProvider,
      Provider<GoogleApi> googleApiProvider,
      Provider<PreferencesStore> sessionProvider,
      Provider<AberApi> aberApiProvider) {  
    // Java assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails later at its get call inside injectMembers.
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert localStoreProvider != null;
    this.localStoreProvider = localStoreProvider;
    assert remoteStoreProvider != null;
    this.remoteStoreProvider = remoteStoreProvider;
    assert googleApiProvider != null;
    this.googleApiProvider = googleApiProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert aberApiProvider != null;
    this.aberApiProvider = aberApiProvider;
  }

  /**
   * Static shortcut for the constructor with the arguments in the same order, returned as the
   * MembersInjector interface.
   */
  public static MembersInjector<DriverGlobalService> create(Provider<Gson> gsonProvider,
      Provider<DataRepository> localStoreProvider,
      Provider<DataRepository> remoteStoreProvider,
      Provider<GoogleApi> googleApiProvider,
      Provider<PreferencesStore> sessionProvider,
      Provider<AberApi> aberApiProvider) {  
    return new DriverGlobalServiceInjector(gsonProvider, localStoreProvider, remoteStoreProvider, googleApiProvider, sessionProvider, aberApiProvider);
  }

  @Override
  public void injectMembers(DriverGlobalService instance) {
    // Rejects a null target up front with a named message, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setGson(gsonProvider.get());
    instance.setLocalStore(localStoreProvider.get());
    instance.setRemoteStore(remoteStoreProvider.get());
    instance.setLocationProvider(googleApiProvider.get());
    // The PreferencesStore provider feeds setSession.
    instance.setSession(sessionProvider.get());
    instance.setAberApi(aberApiProvider.get());
  }

}
