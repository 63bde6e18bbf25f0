/*
 * Fills an AcceptedTripsPresenter with a logger, a DataRepository and a PreferencesStore, taking
 * each from its own Provider at injection time.
 */
package com.cydarel.ajancy.driver.presentation.injection;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.logging.Logger;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects the logger, the trip repository through setRepository and the preferences store.
 */
public final class AcceptedTripsPresenterMembersInjector implements MembersInjector<AcceptedTripsPresenter> {
    private final Provider<Logger> loggerProvider;

    private final Provider<DataRepository> tripRepositoryProvider;

    private final Provider<PreferencesStore> preferencesProvider;

    public AcceptedTripsPresenterMembersInjector(Provider<Logger> loggerProvider,
                                                 Provider<DataRepository> tripRepositoryProvider,
                                                 Provider<PreferencesStore> preferencesProvider) {
        // These asserts only run when assertions are enabled. Without them, a null provider is
        // stored and fails later with a NullPointerException in injectMembers.
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert tripRepositoryProvider != null;
        this.tripRepositoryProvider = tripRepositoryProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Static factory that just forwards the three providers to the constructor in the same order.
     */
    public static MembersInjector<AcceptedTripsPresenter> create(Provider<Logger> loggerProvider,
                                                                 Provider<DataRepository> tripRepositoryProvider,
                                                                 Provider<PreferencesStore> preferencesProvider) {
        return new AcceptedTripsPresenterMembersInjector(loggerProvider, tripRepositoryProvider,
                preferencesProvider);
    }

    @Override
    public void injectMembers(AcceptedTripsPresenter instance) {
        // The explicit check fails with a clear message instead of a bare NullPointerException at
        // the first setter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get() is called on every injection, so whether two presenters share an instance
        // depends on the provider's scope. setRepository must receive the repository before the
        // presenter creates its trips use case.
        instance.setLogger(loggerProvider.get());
        instance.setRepository(tripRepositoryProvider.get());
        instance.setPreferencesStore(preferencesProvider.get());
    }
}
