package com.cydarel.ajancy.driver.presentation.home;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.logging.Logger;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomePresenterFactory implements MembersInjector<HomePresenter> {
    private final Provider<Logger> loggerProvider;
    private final Provider<PreferencesStore> sessionProvider;
    private final Provider<DataRepository> tripRepositoryProvider;
    private final Provider<DataRepository> driverRepositoryProvider;
    private final Provider<AberApi> aberApiProvider;

    public HomePresenterFactory(Provider<Logger> loggerProvider,
                                                             Provider<PreferencesStore> sessionProvider,
                                                             Provider<DataRepository> repositoryProvider,
                                                             Provider<DataRepository> repositoryProvider2,
                                                             Provider<AberApi> aberApiProvider) {
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert repositoryProvider != null;
        this.tripRepositoryProvider = repositoryProvider;
        assert repositoryProvider2 != null;
        this.driverRepositoryProvider = repositoryProvider2;
        assert aberApiProvider != null;
        this.aberApiProvider = aberApiProvider;
    }

    public static MembersInjector<HomePresenter> create(
            Provider<Logger> loggerProvider,
            Provider<PreferencesStore> sessionProvider,
            Provider<DataRepository> repositoryProvider,
            Provider<DataRepository> repositoryProvider2,
            Provider<AberApi> aberApiProvider) {
        return new HomePresenterFactory(
                loggerProvider,
                sessionProvider,
                repositoryProvider,
                repositoryProvider2,
                aberApiProvider);
    }

    @Override
    public void injectMembers(HomePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.setLogger(loggerProvider.get());
        instance.setSessionStore(sessionProvider.get());
        instance.setRepository(tripRepositoryProvider.get());
        instance.setTripRepository(driverRepositoryProvider.get());
        instance.setAberApi(aberApiProvider.get());

    }
}
