/*
 * Dagger members injector that gives an InvitationPresenter its repository and session store
 * through setters, asking each provider for a value on every call.
 */
package com.cydarel.ajancy.driver.presentation.invitation;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InvitationPresenterFactory implements MembersInjector<InvitationPresenter> {
    private final Provider<DataRepository> repositoryProvider;
    private final Provider<PreferencesStore> sessionProvider;

    /**
     * The asserts catch null providers only when assertions are enabled.
     */
    public InvitationPresenterFactory(
            Provider<DataRepository> repositoryProvider,
            Provider<PreferencesStore> sessionProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<InvitationPresenter> create(
            Provider<DataRepository> repositoryProvider,
            Provider<PreferencesStore> sessionProvider) {
        return new InvitationPresenterFactory(
                repositoryProvider,
                sessionProvider);
    }

    /**
     * Must run before start, which reads both injected values.
     */
    @Override
    public void injectMembers(InvitationPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.setRepository(repositoryProvider.get());
        instance.setSessionStore(sessionProvider.get());
    }
}
