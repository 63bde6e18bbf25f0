/*
 * Fills an AboutPresenter's settings through its one setter. create wraps the provider in this
 * injector, and each injectMembers call takes a value from the provider and passes it to
 * setPreferences. A null presenter is rejected with a NullPointerException before the provider is
 * asked.
 */
package com.cydarel.ajancy.driver.presentation.about;

import com.cydarel.ajancy.commons.settings.AppPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AboutPresenterFactory implements MembersInjector<AboutPresenter> {
    private final Provider<AppPreferences> preferencesProvider;

    public AboutPresenterFactory(Provider<AppPreferences> preferencesProvider) {
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<AboutPresenter> create(Provider<AppPreferences> preferencesProvider) {
        return new AboutPresenterFactory(preferencesProvider);
    }

    @Override
    public void injectMembers(AboutPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.setPreferences(preferencesProvider.get());
    }
}
