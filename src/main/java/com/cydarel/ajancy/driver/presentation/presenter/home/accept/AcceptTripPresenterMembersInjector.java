/*
 * Fills an AcceptTripPresenter through its five setters. create and the constructor keep one
 * provider per field. Each injectMembers call asks every provider for a value, in the order
 * logger, session store, repository, Aber api, trip repository, and hands each value to the
 * matching setter. Two providers both yield DataRepository, so the argument order given to create
 * decides which one becomes repository and which tripRepository.
 */
package com.cydarel.ajancy.driver.presentation.presenter.home.accept;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.logging.Logger;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AcceptTripPresenterMembersInjector implements MembersInjector<AcceptTripPresenter> {
    private final Provider<Logger> loggerProvider;

    private final Provider<PreferencesStore> sessionStoreProvider;

    private final Provider<DataRepository> repositoryProvider;

    private final Provider<AberApi> aberApiProvider;

    private final Provider<DataRepository> tripRepositoryProvider;

    /**
     * The asserts run only when assertions are enabled; without them a null provider is stored and
     * fails with a NullPointerException on the first injectMembers.
     */
    public AcceptTripPresenterMembersInjector(Provider<Logger> loggerProvider, Provider<PreferencesStore> sessionStoreProvider, Provider<DataRepository> repositoryProvider, Provider<AberApi> aberApiProvider, Provider<DataRepository> tripRepositoryProvider) {
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert sessionStoreProvider != null;
        this.sessionStoreProvider = sessionStoreProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert aberApiProvider != null;
        this.aberApiProvider = aberApiProvider;
        assert tripRepositoryProvider != null;
        this.tripRepositoryProvider = tripRepositoryProvider;
    }

    public static MembersInjector<AcceptTripPresenter> create(Provider<Logger> loggerProvider, Provider<PreferencesStore> sessionStoreProvider, Provider<DataRepository> repositoryProvider, Provider<AberApi> aberApiProvider, Provider<DataRepository> tripRepositoryProvider) {
        return new AcceptTripPresenterMembersInjector(loggerProvider, sessionStoreProvider, repositoryProvider, aberApiProvider, tripRepositoryProvider);
    }

    @Override
    public void injectMembers(AcceptTripPresenter instance) {
        // A null presenter is rejected before any provider is asked, so no provider value is
        // produced for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.setLogger(loggerProvider.get());
        instance.setSessionStore(sessionStoreProvider.get());
        instance.setRepository(repositoryProvider.get());
        instance.setAberApi(aberApiProvider.get());
        instance.setTripRepository(tripRepositoryProvider.get());
    }
}
