/*
 * Injects the nine dependencies a TripPresenter needs by calling its setters with values pulled
 * from Dagger providers. A caller builds the injector once, through create or the constructor,
 * then calls injectMembers on each presenter instance. Every call asks each provider again, so
 * what the presenter receives follows each provider's own scoping. The injector keeps no state
 * besides the providers.
 */
package com.cydarel.ajancy.driver.presentation.injection.driver;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.logging.Logger;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.commons.service.local.GoogleApi;
import com.cydarel.ajancy.commons.service.local.InternetConnectivityService;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.driver.service.local.DriverServiceController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DriverScreenMembersInjector implements MembersInjector<TripPresenter> {
    private final Provider<Logger> logger;
    private final Provider<DataRepository> driverRepository;
    private final Provider<AppPreferences> settings;
    private final Provider<PreferencesStore> session;
    private final Provider<InternetConnectivityService> connectivity;
    private final Provider<GoogleApi> googleApi;
    private final Provider<DriverServiceController> driverService;
    private final Provider<DataRepository> tripRepository;
    private final Provider<AberApi> aberApi;

    /**
     * The assert checks only run when the JVM has assertions enabled; without them a null provider
     * is stored silently and surfaces later as a NullPointerException inside injectMembers.
     */
    public DriverScreenMembersInjector(Provider<Logger> logger, Provider<DataRepository> driverRepository, Provider<AppPreferences> settings, Provider<PreferencesStore> session, Provider<InternetConnectivityService> connectivity, Provider<GoogleApi> googleApi, Provider<DriverServiceController> driverService, Provider<DataRepository> tripRepository, Provider<AberApi> aberApi) {
        assert logger != null;
        this.logger = logger;
        assert driverRepository != null;
        this.driverRepository = driverRepository;
        assert settings != null;
        this.settings = settings;
        assert session != null;
        this.session = session;
        assert connectivity != null;
        this.connectivity = connectivity;
        assert googleApi != null;
        this.googleApi = googleApi;
        assert driverService != null;
        this.driverService = driverService;
        assert tripRepository != null;
        this.tripRepository = tripRepository;
        assert aberApi != null;
        this.aberApi = aberApi;
    }

    /**
     * Static entry point that does the same as the constructor; each call returns a new injector
     * over the given providers.
     */
    public static MembersInjector<TripPresenter> create(Provider<Logger> logger, Provider<DataRepository> driverRepository, Provider<AppPreferences> settings, Provider<PreferencesStore> session, Provider<InternetConnectivityService> connectivity, Provider<GoogleApi> googleApi, Provider<DriverServiceController> driverService, Provider<DataRepository> tripRepository, Provider<AberApi> aberApi) {
        return new DriverScreenMembersInjector(logger, driverRepository, settings, session, connectivity, googleApi, driverService, tripRepository, aberApi);
    }

    @Override
    public void injectMembers(TripPresenter instance) {
        // Rejects a null target up front instead of failing on the first setter call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each setter receives the result of one provider get() made just before it, so a
            // provider that throws stops injection with the earlier setters already applied.
            instance.setLogger(logger.get());
            // setAvatarSource and setDriverSource both draw from the driverRepository provider,
            // each through its own get(); whether they share one instance depends on that
            // provider's scope.
            instance.setAvatarSource(driverRepository.get());
            instance.setSettings(settings.get());
            instance.setDriverSource(driverRepository.get());
            instance.setSession(session.get());
            instance.setConnectivityService(connectivity.get());
            instance.setGoogleApi(googleApi.get());
            instance.setDriverService(driverService.get());
            // tripRepository is a separate DataRepository provider, so the trip source can be
            // bound apart from the driver and avatar sources.
            instance.setTripSource(tripRepository.get());
            instance.setAberApi(aberApi.get());
        }
    }
}
