/*
 * Keeps the collaborators that accepting a trip would use. AcceptTripPresenterMembersInjector
 * calls the five setters in turn, and each setter only stores its argument in the matching field.
 */
package com.cydarel.ajancy.driver.presentation.presenter.home.accept;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.logging.Logger;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;

/**
 * Holds what accepting a trip needs. The component fills it; no screen creates it yet.
 */
public class AcceptTripPresenter {

    private Logger logger;
    private PreferencesStore sessionStore;
    private DataRepository repository;
    private AberApi aberApi;
    /**
     * A second DataRepository field; the provider passed to the injector decides which instance
     * lands here, and it may be the same object as repository.
     */
    private DataRepository tripRepository;

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void setSessionStore(PreferencesStore sessionStore) {
        this.sessionStore = sessionStore;
    }

    public void setRepository(DataRepository repository) {
        this.repository = repository;
    }

    public void setAberApi(AberApi aberApi) {
        this.aberApi = aberApi;
    }

    public void setTripRepository(DataRepository tripRepository) {
        this.tripRepository = tripRepository;
    }
}
