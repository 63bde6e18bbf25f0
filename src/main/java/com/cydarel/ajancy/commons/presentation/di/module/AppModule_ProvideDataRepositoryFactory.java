/*
 * Supplies a DataRepository by taking the Application and the session from their providers and
 * passing them to provideDataRepository. The factory keeps no instance, so each get builds a new
 * DataRepositoryImpl and opens a new database session unless the caller caches the result.
 */
package com.cydarel.ajancy.commons.presentation.di.module;

import android.app.Application;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataRepositoryFactory implements Factory<DataRepository> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PreferencesStore> sessionProvider;

  public AppModule_ProvideDataRepositoryFactory(AppModule module, Provider<Application> applicationProvider, Provider<PreferencesStore> sessionProvider) {
    // Checked only when Java assertions are enabled; otherwise a null module or provider fails at
    // the first get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public DataRepository get() {
    // Both providers are asked on every get, application first and then session. A null repository
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDataRepository(applicationProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataRepository> create(AppModule module, Provider<Application> applicationProvider, Provider<PreferencesStore> sessionProvider) {
    return new AppModule_ProvideDataRepositoryFactory(module, applicationProvider, sessionProvider);
  }
}
