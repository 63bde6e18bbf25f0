/*
 * Dagger factory for DriverArrivedHandler. It keeps a members injector plus providers for context,
 * repository and mapper. Each get asks every provider for a fresh value, constructs the handler
 * with them and then lets the injector fill its injected members.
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
 * Builds a new {@link DriverArrivedHandler} on every get() from the three providers.
 */
public final class DriverArrivedHandlerFactory implements Factory<DriverArrivedHandler> {
  /**
   * Applied to every handler get builds, after the constructor has run.
   */
  private final MembersInjector<DriverArrivedHandler> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<DataRepository> repositoryProvider;
  private final Provider<DtoMapper> mapperProvider;

  public DriverArrivedHandlerFactory(
      MembersInjector<DriverArrivedHandler> membersInjector,
      Provider<Context> contextProvider,
      Provider<DataRepository> repositoryProvider,
      Provider<DtoMapper> mapperProvider) {
    // Checked only when assertions are enabled; otherwise a null provider is stored quietly and
    // the failure shows up at the first get().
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
  public DriverArrivedHandler get() {
    // The handler exists before injection, so injected members land on an object whose constructor
    // fields are already set; injectMembers hands that object back.
    return MembersInjectors.injectMembers(
        membersInjector,
        new DriverArrivedHandler(contextProvider.get(), repositoryProvider.get(), mapperProvider.get()));
  }

  public static Factory<DriverArrivedHandler> create(
      MembersInjector<DriverArrivedHandler> membersInjector,
      Provider<Context> contextProvider,
      Provider<DataRepository> repositoryProvider,
      Provider<DtoMapper> mapperProvider) {
    // Equivalent to the constructor; the result is exposed only through the Factory interface.
    return new DriverArrivedHandlerFactory(membersInjector, contextProvider, repositoryProvider, mapperProvider);
  }
}
