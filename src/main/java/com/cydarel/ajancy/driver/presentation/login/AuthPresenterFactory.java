/*
 * Dagger members injector that gives an AuthPresenter its logger, AberApi and session store,
 * fetching each from its provider on every injectMembers call.
 */
package com.cydarel.ajancy.driver.presentation.login;

import com.cydarel.ajancy.commons.logging.Logger;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuthPresenterFactory implements MembersInjector<AuthPresenter> {
    private final Provider<Logger> loggerProvider;
    private final Provider<AberApi> aberApiProvider;
    private final Provider<PreferencesStore> sessionProvider;

    /**
     * The asserts catch null providers only when assertions are enabled.
     */
    public AuthPresenterFactory(
            Provider<Logger> loggerProvider,
            Provider<AberApi> aberApiProvider,
            Provider<PreferencesStore> sessionProvider) {
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert aberApiProvider != null;
        this.aberApiProvider = aberApiProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<AuthPresenter> create(
            Provider<Logger> loggerProvider,
            Provider<AberApi> aberApiProvider,
            Provider<PreferencesStore> sessionProvider) {
        return new AuthPresenterFactory(
                loggerProvider,
                aberApiProvider,
                sessionProvider);
    }

    /**
     * Must run before a view is attached, since attaching sends the verify request that needs
     * aberApi; setLogger is a setter AuthPresenter inherits.
     */
    @Override
    public void injectMembers(AuthPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.setLogger(loggerProvider.get());
        instance.setAberApi(aberApiProvider.get());
        instance.setSessionStore(sessionProvider.get());
    }
}
