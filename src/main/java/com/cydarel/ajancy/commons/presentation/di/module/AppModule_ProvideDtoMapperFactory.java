/*
 * Supplies a DtoMapper by taking a DataRepository and the session from their providers and handing
 * them to provideDtoMapper. Whatever the repository provider gives must be a DataRepositoryImpl,
 * or the module's cast throws inside get. Each get builds a new DtoMapper unless the caller caches
 * it.
 */
package com.cydarel.ajancy.commons.presentation.di.module;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDtoMapperFactory implements Factory<DtoMapper> {
  private final AppModule module;

  private final Provider<DataRepository> repositoryProvider;

  private final Provider<PreferencesStore> sessionProvider;

  public AppModule_ProvideDtoMapperFactory(AppModule module, Provider<DataRepository> repositoryProvider, Provider<PreferencesStore> sessionProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public DtoMapper get() {
    // A null mapper is never returned; it throws a NullPointerException carrying the message.
    return Preconditions.checkNotNull(
        module.provideDtoMapper(repositoryProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DtoMapper> create(AppModule module, Provider<DataRepository> repositoryProvider, Provider<PreferencesStore> sessionProvider) {
    return new AppModule_ProvideDtoMapperFactory(module, repositoryProvider, sessionProvider);
  }
}
