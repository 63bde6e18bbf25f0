/*
 * A Dagger members injector that sets ProfilePresenter's data repository from a Provider, queried
 * again on each injectMembers call. create wraps the constructor. The assert only runs when
 * assertions are enabled, and a null instance is rejected with a NullPointerException.
 */
package com.cydarel.ajancy.driver.presentation.profile;

import com.cydarel.ajancy.commons.data.repository.DataRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ProfilePresenterFactory implements MembersInjector<ProfilePresenter> {

  private final Provider<DataRepository> dataManagerProvider;

  public ProfilePresenterFactory(Provider<DataRepository> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ProfilePresenter> create(
      Provider<DataRepository> dataManagerProvider) {
    return new ProfilePresenterFactory(dataManagerProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This must run before the presenter's onCreate, which builds its tasks from this repository.
    instance.setDataManager(dataManagerProvider.get());
  }
}
