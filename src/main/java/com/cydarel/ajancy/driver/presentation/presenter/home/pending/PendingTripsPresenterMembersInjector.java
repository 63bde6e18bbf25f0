/*
 * Sets five dependencies on a PendingTripsPresenter, taking each from its own Provider once per
 * injection. Two providers are PreferencesStore and two are DataRepository, so only their
 * constructor position tells them apart. The user repository goes to setRepository, the superclass
 * repository that the presenter uses to page trips, load the user and accept trips. The trip
 * repository goes to setTripRepository and is only used to mark trips expired.
 */
package com.cydarel.ajancy.driver.presentation.presenter.home.pending;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PendingTripsPresenterMembersInjector implements MembersInjector<PendingTripsPresenter> {
    /**
     * Same type as preferencesProvider; this one is passed to setSessionStore, which feeds the
     * presenter's SessionBinding.
     */
    private final Provider<PreferencesStore> sessionStoreProvider;

    private final Provider<PreferencesStore> preferencesProvider;

    /**
     * Goes to setRepository, so this repository backs paging, the current-user query and accepting
     * a trip.
     */
    private final Provider<DataRepository> userRepositoryProvider;

    private final Provider<AberApi> aberApiProvider;

    /**
     * Goes to setTripRepository; the presenter uses it only in expireTrip.
     */
    private final Provider<DataRepository> tripRepositoryProvider;

    public PendingTripsPresenterMembersInjector(Provider<PreferencesStore> sessionStoreProvider,
                                                Provider<PreferencesStore> preferencesProvider, Provider<DataRepository> userRepositoryProvider,
                                                Provider<AberApi> aberApiProvider, Provider<DataRepository> tripRepositoryProvider) {
        // Active only when assertions are enabled; without them, a null provider fails later in
        // injectMembers.
        assert sessionStoreProvider != null;
        this.sessionStoreProvider = sessionStoreProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert aberApiProvider != null;
        this.aberApiProvider = aberApiProvider;
        assert tripRepositoryProvider != null;
        this.tripRepositoryProvider = tripRepositoryProvider;
    }

    /**
     * Forwards all five providers unchanged, in constructor order.
     */
    public static MembersInjector<PendingTripsPresenter> create(Provider<PreferencesStore> sessionStoreProvider,
                                                                Provider<PreferencesStore> preferencesProvider, Provider<DataRepository> userRepositoryProvider,
                                                                Provider<AberApi> aberApiProvider, Provider<DataRepository> tripRepositoryProvider) {
        return new PendingTripsPresenterMembersInjector(sessionStoreProvider, preferencesProvider,
                userRepositoryProvider, aberApiProvider, tripRepositoryProvider);
    }

    @Override
    public void injectMembers(PendingTripsPresenter instance) {
        // The null instance is rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Setters run in constructor order, and each get() runs on every injection, so instance
        // sharing depends on each provider's scope.
        instance.setSessionStore(sessionStoreProvider.get());
        instance.setPreferencesStore(preferencesProvider.get());
        instance.setRepository(userRepositoryProvider.get());
        instance.setAberApi(aberApiProvider.get());
        instance.setTripRepository(tripRepositoryProvider.get());
    }
}
