/*
 * Supplies TripExpiredHandler objects on demand. get delegates to createHandler, which pulls
 * values from the context, repository and mapper providers, constructs a new handler, and runs the
 * members injector over it. Nothing is cached between calls.
 */
package com.cydarel.ajancy.driver.push;

import android.content.Context;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TripExpiredHandlerFactory implements Factory<TripExpiredHandler> {
  private final MembersInjector<TripExpiredHandler> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<DataRepository> repositoryProvider;
  private final Provider<DtoMapper> mapperProvider;

  @Override
  public TripExpiredHandler get() {
    return createHandler();
  }

  public TripExpiredHandlerFactory(
      MembersInjector<TripExpiredHandler> membersInjector,
      Provider<Context> contextProvider,
      Provider<DataRepository> repositoryProvider,
      Provider<DtoMapper> mapperProvider) {
    // These checks run only with assertions enabled. Without them a null provider is accepted and
    // surfaces as a NullPointerException on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  public TripExpiredHandler createHandler() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new TripExpiredHandler(
            contextProvider.get(), repositoryProvider.get(), mapperProvider.get()));
  }

  public static Factory<TripExpiredHandler> create(
      MembersInjector<TripExpiredHandler> membersInjector,
      Provider<Context> contextProvider,
      Provider<DataRepository> repositoryProvider,
      Provider<DtoMapper> mapperProvider) {
    // Returns the Factory interface type, so callers depend on the interface rather than on this
    // class.
    return new TripExpiredHandlerFactory(membersInjector, contextProvider, repositoryProvider, mapperProvider);
  }
}
