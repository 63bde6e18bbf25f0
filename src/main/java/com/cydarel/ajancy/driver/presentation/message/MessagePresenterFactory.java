/*
 * A Dagger members injector that fills MessagePresenter's two dependencies by calling its setters.
 * The values come from two Providers. The providers are stored and queried again on each
 * injectMembers call, so each injection gets whatever they return at that moment. create is a
 * static shorthand for the constructor. The null asserts only run when the JVM has assertions
 * enabled.
 */
package com.cydarel.ajancy.driver.presentation.message;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MessagePresenterFactory implements MembersInjector<MessagePresenter> {

  private final Provider<DataRepository> dataManagerProvider;
  private final Provider<PreferencesStore> sessionManagerProvider;

  public MessagePresenterFactory(Provider<DataRepository> dataManagerProvider, Provider<PreferencesStore> sessionManagerProvider) {
    // Without assertions enabled, a null provider is accepted here and only fails when
    // injectMembers calls get on it.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<MessagePresenter> create(
      Provider<DataRepository> dataManagerProvider, Provider<PreferencesStore> sessionManagerProvider) {
    return new MessagePresenterFactory(dataManagerProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(MessagePresenter instance) {
    // This explicit check gives a clear message instead of a failure inside a setter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both setters run here, so attachView can later use the repository and the user id.
    instance.setDataManager(dataManagerProvider.get());
    instance.setSessionManager(sessionManagerProvider.get());
  }
}
