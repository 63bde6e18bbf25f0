/*
 * Sets nine dependencies on a HomePresenter, each taken from its own Provider when injectMembers
 * runs. The providers are stored by the constructor, or by create, which forwards its arguments in
 * the same order. Two providers have the same DataRepository type, so only their position in the
 * argument list tells the trip repository from the user repository.
 */
package com.cydarel.ajancy.driver.presentation.injection.home;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.logging.Logger;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.local.GoogleApi;
import com.cydarel.ajancy.commons.service.local.InternetConnectivityService;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.driver.presentation.injection.HomePresenter;
import com.cydarel.ajancy.driver.service.local.DriverServiceController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomePresenterMembersInjector implements MembersInjector<HomePresenter> {
    private final Provider<Logger> loggerProvider;

    /**
     * Provides the DataRepository that is passed to both setDataRepository and
     * setSettingsRepository.
     */
    private final Provider<DataRepository> tripRepositoryProvider;

    /**
     * AppPreferences here, unlike the PreferencesStore that sessionProvider supplies.
     */
    private final Provider<AppPreferences> preferencesProvider;

    /**
     * Same type as tripRepositoryProvider; if the two arguments are swapped, the code still
     * compiles but each setter gets the other repository.
     */
    private final Provider<DataRepository> userRepositoryProvider;

    private final Provider<PreferencesStore> sessionProvider;

    private final Provider<InternetConnectivityService> internetConnectivityServiceProvider;

    private final Provider<GoogleApi> googleApiProvider;

    private final Provider<DriverServiceController> driverServiceProvider;

    private final Provider<AberApi> aberApiProvider;

    /**
     * Argument order matters: the two DataRepository providers sit second and fourth, and nothing
     * in the types checks them.
     */
    public HomePresenterMembersInjector(Provider<Logger> loggerProvider,
                                        Provider<DataRepository> tripRepositoryProvider,
                                        Provider<AppPreferences> preferencesProvider,
                                        Provider<DataRepository> userRepositoryProvider,
                                        Provider<PreferencesStore> sessionProvider,
                                        Provider<InternetConnectivityService> internetConnectivityServiceProvider,
                                        Provider<GoogleApi> googleApiProvider,
                                        Provider<DriverServiceController> driverServiceProvider,
                                        Provider<AberApi> aberApiProvider) {
        // Active only with assertions enabled; otherwise a null provider surfaces as a
        // NullPointerException inside injectMembers.
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert tripRepositoryProvider != null;
        this.tripRepositoryProvider = tripRepositoryProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert internetConnectivityServiceProvider != null;
        this.internetConnectivityServiceProvider = internetConnectivityServiceProvider;
        assert googleApiProvider != null;
        this.googleApiProvider = googleApiProvider;
        assert driverServiceProvider != null;
        this.driverServiceProvider = driverServiceProvider;
        assert aberApiProvider != null;
        this.aberApiProvider = aberApiProvider;
    }

    /**
     * Parameters come in the same order as the constructor's and are forwarded unchanged.
     */
    public static MembersInjector<HomePresenter> create(Provider<Logger> loggerProvider,
                                                        Provider<DataRepository> tripRepositoryProvider,
                                                        Provider<AppPreferences> preferencesProvider, Provider<DataRepository> userRepositoryProvider,
                                                        Provider<PreferencesStore> sessionProvider,
                                                        Provider<InternetConnectivityService> internetConnectivityServiceProvider,
                                                        Provider<GoogleApi> googleApiProvider, Provider<DriverServiceController> driverServiceProvider,
                                                        Provider<AberApi> aberApiProvider) {
        return new HomePresenterMembersInjector(loggerProvider, tripRepositoryProvider,
                preferencesProvider, userRepositoryProvider, sessionProvider, internetConnectivityServiceProvider, googleApiProvider, driverServiceProvider, aberApiProvider);
    }

    @Override
    public void injectMembers(HomePresenter instance) {
        // The null instance is rejected before any provider is queried, so no dependency is
        // created for a failed call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Setters run in a fixed order, and every provider's get() is called once per injection,
        // except tripRepositoryProvider, which is called twice.
        instance.setLogger(loggerProvider.get());
        // tripRepositoryProvider is read twice, here and for setSettingsRepository below. Whether both
        // calls return the same instance depends on the provider's scope.
        instance.setDataRepository(tripRepositoryProvider.get());
        instance.setAppPreferences(preferencesProvider.get());
        // setRepository receives the user repository, while setDataRepository above received the
        // trip repository.
        instance.setRepository(userRepositoryProvider.get());
        instance.setSettingsRepository(tripRepositoryProvider.get());
        // sessionProvider supplies the PreferencesStore.
        instance.setPreferences(sessionProvider.get());
        instance.setConnectivityService(internetConnectivityServiceProvider.get());
        instance.setGoogleApi(googleApiProvider.get());
        // driverServiceProvider supplies the DriverServiceController.
        instance.setDriverService(driverServiceProvider.get());
        // Last setter; by this point every other dependency has already been set on the presenter.
        instance.setAberApi(aberApiProvider.get());
    }
}
