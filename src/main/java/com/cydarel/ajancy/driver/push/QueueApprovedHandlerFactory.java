/*
 * Builds QueueApprovedHandler instances. Each get call asks the three providers for a context,
 * repository and mapper, constructs a new handler with them, and passes it through the members
 * injector before returning it. The static create method returns one of these typed as the Factory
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

public final class QueueApprovedHandlerFactory implements Factory<QueueApprovedHandler> {
  private final MembersInjector<QueueApprovedHandler> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<DataRepository> repositoryProvider;
  private final Provider<DtoMapper> mapperProvider;

  @Override
  public QueueApprovedHandler get() {
    return createQueueHandler();
  }

  public QueueApprovedHandlerFactory(
      MembersInjector<QueueApprovedHandler> membersInjector,
      Provider<Context> contextProvider,
      Provider<DataRepository> repositoryProvider,
      Provider<DtoMapper> mapperProvider) {
    // These are Java assert statements, so a null argument is caught only when assertions are
    // enabled. Otherwise the null is stored and fails later, when get dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  public QueueApprovedHandler createQueueHandler() {
    // The handler is constructed first so its constructor arguments are in place before members
    // injection runs on the finished object.
    return MembersInjectors.injectMembers(
        membersInjector,
        new QueueApprovedHandler(
            contextProvider.get(), repositoryProvider.get(), mapperProvider.get()));
  }

  public static Factory<QueueApprovedHandler> create(
      MembersInjector<QueueApprovedHandler> membersInjector,
      Provider<Context> contextProvider,
      Provider<DataRepository> repositoryProvider,
      Provider<DtoMapper> mapperProvider) {
    return new QueueApprovedHandlerFactory(membersInjector, contextProvider, repositoryProvider, mapperProvider);
  }
}
