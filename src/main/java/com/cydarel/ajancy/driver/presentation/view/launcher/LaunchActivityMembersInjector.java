/*
 * Dagger members injector for LaunchActivity. create wraps a provider of the preferences store,
 * and each injectMembers call takes a store from that provider and hands it to the activity's
 * setSession.
 */
package com.cydarel.ajancy.driver.presentation.view.launcher;

import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LaunchActivityMembersInjector implements MembersInjector<LaunchActivity> {
    private final Provider<PreferencesStore> sessionProvider;

    public LaunchActivityMembersInjector(Provider<PreferencesStore> sessionProvider) {
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<LaunchActivity> create(Provider<PreferencesStore> sessionProvider) {
        return new LaunchActivityMembersInjector(sessionProvider);
    }

    @Override
    public void injectMembers(LaunchActivity instance) {
        // A null activity is rejected with NullPointerException rather than skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.setSession(sessionProvider.get());
        }
    }
}
