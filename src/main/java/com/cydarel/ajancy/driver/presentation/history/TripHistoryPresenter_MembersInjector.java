/*
 * Dagger members injector that fills a TripHistoryPresenter's logger, preferences and repository
 * through its setters. It calls get on each provider at every injection. The static create builds
 * it from the three providers. injectMembers expects an already constructed, non-null presenter.
 */
package com.cydarel.ajancy.driver.presentation.history;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.logging.Logger;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripHistoryPresenter_MembersInjector implements MembersInjector<TripHistoryPresenter> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PreferencesStore> preferencesProvider;

  private final Provider<DataRepository> repositoryProvider;

  public TripHistoryPresenter_MembersInjector(Provider<Logger> loggerProvider, Provider<PreferencesStore> preferencesProvider, Provider<DataRepository> repositoryProvider) {  
    // These asserts only run when assertions are enabled. Without them a null provider is accepted
    // here and fails later, when injectMembers calls get on it.
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<TripHistoryPresenter> create(Provider<Logger> loggerProvider, Provider<PreferencesStore> preferencesProvider, Provider<DataRepository> repositoryProvider) {  
      return new TripHistoryPresenter_MembersInjector(loggerProvider, preferencesProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(TripHistoryPresenter instance) {  
    // The explicit check fails with a clear message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The repository is set last, after the logger and preferences, in the same fixed order on
    // every injection.
    instance.setLogger(loggerProvider.get());
    instance.setPreferences(preferencesProvider.get());
    instance.setRepository(repositoryProvider.get());
  }
}
