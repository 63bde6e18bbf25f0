/*
 * Creates TripLoadHandler instances for injection. get calls createTripHandler, which builds a
 * handler from the current context, repository and mapper provider values and then applies the
 * members injector to it. The static create helper wraps the constructor and returns the Factory
 * interface.
 */
package com.cydarel.ajancy.driver.push;

import android.content.Context;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TripLoadHandlerFactory implements Factory<TripLoadHandler> {
  private final MembersInjector<TripLoadHandler> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<DataRepository> repositoryProvider;
  private final Provider<DtoMapper> mapperProvider;

  @Override
  public TripLoadHandler get() {
    return createTripHandler();
  }

  public TripLoadHandlerFactory(
      MembersInjector<TripLoadHandler> membersInjector,
      Provider<Context> contextProvider,
      Provider<DataRepository> repositoryProvider,
      Provider<DtoMapper> mapperProvider) {
    // These null checks depend on assertions being enabled at runtime. When they are disabled, a
    // null provider slips through until createTripHandler dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  public TripLoadHandler createTripHandler() {
    // Provider values are read on each call, so a handler built later gets whatever those
    // providers supply at that time.
    return MembersInjectors.injectMembers(
        membersInjector,
        new TripLoadHandler(
            contextProvider.get(), repositoryProvider.get(), mapperProvider.get()));
  }

  public static Factory<TripLoadHandler> create(
      MembersInjector<TripLoadHandler> membersInjector,
      Provider<Context> contextProvider,
      Provider<DataRepository> repositoryProvider,
      Provider<DtoMapper> mapperProvider) {
    return new TripLoadHandlerFactory(membersInjector, contextProvider, repositoryProvider, mapperProvider);
  }
}
