/*
 * Dagger members injector that fills a HomePresenter through its setters from five providers. Each
 * provider is asked for a value on every injectMembers call, so what is shared between presenters
 * depends on how the providers are built. The repository and the trip repository come from two
 * separate DataRepository providers and may be different instances.
 */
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
    private final Provider<DataRepository> repositoryProvider;
    private final Provider<DataRepository> tripRepositoryProvider;
    private final Provider<AberApi> aberApiProvider;

    /**
     * The asserts reject null providers only when assertions are enabled; otherwise a null
     * provider shows up as a NullPointerException at injection time.
     */
    public HomePresenterFactory(Provider<Logger> loggerProvider,
                                                             Provider<PreferencesStore> sessionProvider,
                                                             Provider<DataRepository> repositoryProvider,
                                                             Provider<DataRepository> tripRepositoryProvider,
                                                             Provider<AberApi> aberApiProvider) {
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert tripRepositoryProvider != null;
        this.tripRepositoryProvider = tripRepositoryProvider;
        assert aberApiProvider != null;
        this.aberApiProvider = aberApiProvider;
    }

    /**
     * Static entry point typed as the interface; it does the same as the constructor.
     */
    public static MembersInjector<HomePresenter> create(
            Provider<Logger> loggerProvider,
            Provider<PreferencesStore> sessionProvider,
            Provider<DataRepository> repositoryProvider,
            Provider<DataRepository> tripRepositoryProvider,
            Provider<AberApi> aberApiProvider) {
        return new HomePresenterFactory(
                loggerProvider,
                sessionProvider,
                repositoryProvider,
                tripRepositoryProvider,
                aberApiProvider);
    }

    /**
     * Logger, session store and repository go to setters HomePresenter inherits, and the trip
     * repository and AberApi to its own. This must run before start, which builds the server-time
     * use case from aberApi.
     */
    @Override
    public void injectMembers(HomePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.setLogger(loggerProvider.get());
        instance.setSessionStore(sessionProvider.get());
        instance.setRepository(repositoryProvider.get());
        instance.setTripRepository(tripRepositoryProvider.get());
        instance.setAberApi(aberApiProvider.get());

    }
}
