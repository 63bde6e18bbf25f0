/*
 * Fills BasePresenter's injected fields. injectMembers takes a logger, an AberApi and a
 * DataRepository from its three providers and writes them straight into the presenter, which works
 * because both classes share a package. Build it with create or the constructor, then call
 * injectMembers once the presenter exists.
 */
package com.cydarel.ajancy.commons.presentation.presenter;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.logging.Logger;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenter_MembersInjector implements MembersInjector<BasePresenter> {
  private final Provider<Logger> loggerProvider;

  private final Provider<AberApi> aberApiProvider;

  private final Provider<DataRepository> repositoryProvider;

  public BasePresenter_MembersInjector(Provider<Logger> loggerProvider, Provider<AberApi> aberApiProvider, Provider<DataRepository> repositoryProvider) {  
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert aberApiProvider != null;
    this.aberApiProvider = aberApiProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<BasePresenter> create(Provider<Logger> loggerProvider, Provider<AberApi> aberApiProvider, Provider<DataRepository> repositoryProvider) {  
      return new BasePresenter_MembersInjector(loggerProvider, aberApiProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(BasePresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a fresh get from its provider. The repository written is BasePresenter's own
    // field, not a same-named field that a subclass declares, such as TripListPresenter's.
    instance.logger = loggerProvider.get();
    instance.aberApi = aberApiProvider.get();
    instance.repository = repositoryProvider.get();
  }
}
