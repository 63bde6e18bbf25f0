/*
 * Gives PendingTripFragment its AppPreferences: injectMembers takes one instance from the provider
 * and passes it to setUserProvider.
 */
package com.cydarel.ajancy.driver.presentation.view.home.pending2;

import com.cydarel.ajancy.commons.settings.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PendingTripFragmentMembersInjector implements MembersInjector<PendingTripFragment> {

    private final Provider<AppPreferences> provider;


    public PendingTripFragmentMembersInjector(Provider<AppPreferences> provider) {
        // The provider must be non-null, but this is checked only when assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }


    public static MembersInjector<PendingTripFragment> create(Provider<AppPreferences> appPreferencesProvider){
        return new PendingTripFragmentMembersInjector(appPreferencesProvider);
    }



    @Override
    public void injectMembers(PendingTripFragment instance) {
        // A null fragment fails with NullPointerException instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.setUserProvider(provider.get());
        }
    }
}
