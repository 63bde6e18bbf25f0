/*
 * Supplies a DataRepository by handing four dependencies to AppModule.provideRemoteDataSource: a
 * DataRepository, a PreferencesStore, an AberApi and AppPreferences. Each get asks all four
 * providers, then the module, and throws a NullPointerException if the module returns null. The
 * static create and the constructor build the same object.
 */
package com.cydarel.ajancy.commons.presentation.di.module;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.settings.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRemoteDataSourceFactory implements Factory<DataRepository> {
  private final AppModule module;

  /**
   * This is the repository passed into the module method, not the one this factory returns; which
   * binding backs it is set by whoever calls create.
   */
  private final Provider<DataRepository> repositoryProvider;

  private final Provider<PreferencesStore> sessionProvider;

  private final Provider<AberApi> aberApiProvider;

  private final Provider<AppPreferences> settingsProvider;

  public AppModule_ProvideRemoteDataSourceFactory(AppModule module, Provider<DataRepository> repositoryProvider, Provider<PreferencesStore> sessionProvider, Provider<AberApi> aberApiProvider, Provider<AppPreferences> settingsProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert aberApiProvider != null;
    this.aberApiProvider = aberApiProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public DataRepository get() {
    // Java evaluates arguments left to right, so the repository provider runs first. An exception
    // from any provider stops the ones after it from being asked and the module from being called.
    return Preconditions.checkNotNull(
        module.provideRemoteDataSource(repositoryProvider.get(), sessionProvider.get(), aberApiProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataRepository> create(AppModule module, Provider<DataRepository> repositoryProvider, Provider<PreferencesStore> sessionProvider, Provider<AberApi> aberApiProvider, Provider<AppPreferences> settingsProvider) {
    return new AppModule_ProvideRemoteDataSourceFactory(module, repositoryProvider, sessionProvider, aberApiProvider, settingsProvider);
  }
}
