/*
 * Fills a TurnoverScreen with a DataRepository and a PreferencesStore pulled from two Dagger
 * providers. The injector is built once through create or the constructor, and injectMembers then
 * fetches both values anew for each screen it receives.
 */
package com.cydarel.ajancy.driver.presentation.injection.turnover;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TurnoverScreenMembersInjector implements MembersInjector<TurnoverScreen> {
    private final Provider<DataRepository> repository;
    private final Provider<PreferencesStore> analytics;

    /**
     * Asserts only fire with assertions enabled, so a null provider may otherwise be kept until
     * injectMembers calls get() on it.
     */
    public TurnoverScreenMembersInjector(Provider<DataRepository> repository, Provider<PreferencesStore> analytics) {
        assert repository != null;
        this.repository = repository;
        assert analytics != null;
        this.analytics = analytics;
    }

    public static MembersInjector<TurnoverScreen> create(Provider<DataRepository> repository, Provider<PreferencesStore> analytics) {
        return new TurnoverScreenMembersInjector(repository, analytics);
    }

    @Override
    public void injectMembers(TurnoverScreen instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.setRepository(repository.get());
            instance.setAnalytics(analytics.get());
        }
    }
}
