/*
 * Dagger factory for CreditChangeHandler. The constructor or create stores a members injector and
 * providers for the context, repository and mapper. Each get then takes one value from each
 * provider, builds the handler and passes it through the injector before returning it.
 */
package com.cydarel.ajancy.driver.push;

import android.content.Context;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds a new {@link CreditChangeHandler} on every get() from the three providers.
 */
public final class CreditChangeHandlerFactory implements Factory<CreditChangeHandler> {
  /**
   * Runs on each new handler after construction; the constructor's three arguments come from the
   * providers below.
   */
  private final MembersInjector<CreditChangeHandler> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<DataRepository> repositoryProvider;
  private final Provider<DtoMapper> mapperProvider;

  public CreditChangeHandlerFactory(
      MembersInjector<CreditChangeHandler> membersInjector,
      Provider<Context> contextProvider,
      Provider<DataRepository> repositoryProvider,
      Provider<DtoMapper> mapperProvider) {
    // These asserts check only when the JVM has assertions enabled; without them a null provider
    // is kept and only fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public CreditChangeHandler get() {
    // Construction happens before injectMembers, so any injected members are set after context,
    // repository and mapper, and the same instance is returned.
    return MembersInjectors.injectMembers(
        membersInjector,
        new CreditChangeHandler(contextProvider.get(), repositoryProvider.get(), mapperProvider.get()));
  }

  public static Factory<CreditChangeHandler> create(
      MembersInjector<CreditChangeHandler> membersInjector,
      Provider<Context> contextProvider,
      Provider<DataRepository> repositoryProvider,
      Provider<DtoMapper> mapperProvider) {
    // Same as the constructor, but typed as Factory for callers that only need get().
    return new CreditChangeHandlerFactory(membersInjector, contextProvider, repositoryProvider, mapperProvider);
  }
}
