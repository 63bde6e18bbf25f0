/*
 * Fills a BankAccountPresenter's repository and session store. create wraps the two providers in
 * this injector, and injectMembers asks each provider for a value and hands it to the matching
 * setter, repository first. Both setters must run before the presenter's start, which reads both
 * fields.
 */
package com.cydarel.ajancy.driver.presentation.bankaccount;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BankAccountPresenterFactory implements MembersInjector<BankAccountPresenter> {
    private final Provider<DataRepository> repositoryProvider;
    private final Provider<PreferencesStore> sessionProvider;

    public BankAccountPresenterFactory(
            Provider<DataRepository> repositoryProvider,
            Provider<PreferencesStore> sessionProvider) {
        // The asserts check only when assertions are enabled; otherwise a null provider is stored
        // and fails at its first get.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<BankAccountPresenter> create(
            Provider<DataRepository> repositoryProvider,
            Provider<PreferencesStore> sessionProvider) {
        return new BankAccountPresenterFactory(repositoryProvider, sessionProvider);
    }

    @Override
    public void injectMembers(BankAccountPresenter instance) {
        // A null presenter fails here, before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.setRepository(repositoryProvider.get());
        instance.setSessionStore(sessionProvider.get());
    }
}
