package com.cydarel.ajancy.driver.presentation.view.home.accepted;

import com.cydarel.ajancy.commons.settings.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that gives an AcceptedReservedTripListFragment its AppPreferences. A
 * null instance throws NullPointerException. Otherwise one value is taken from the provider and
 * passed in through setLocaleProvider. The assert in the constructor only checks when assertions
 * are enabled.
 */
public final class AcceptedReservedTripListFragmentMembersInjector implements MembersInjector<AcceptedReservedTripListFragment> {
    private final Provider<AppPreferences> localeProvider;

    public AcceptedReservedTripListFragmentMembersInjector(Provider<AppPreferences> localeProvider) {
        assert localeProvider != null;
        this.localeProvider = localeProvider;
    }

    public static MembersInjector<AcceptedReservedTripListFragment> create(Provider<AppPreferences> localeProvider) {
        return new AcceptedReservedTripListFragmentMembersInjector(localeProvider);
    }

    @Override
    public void injectMembers(AcceptedReservedTripListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.setLocaleProvider(localeProvider.get());
    }
}
