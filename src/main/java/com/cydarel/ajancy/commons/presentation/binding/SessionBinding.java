package com.cydarel.ajancy.commons.presentation.binding;

import com.cydarel.ajancy.commons.preferences.PreferencesStore;

/**
 * Ties the session store to a presenter while its view is attached; kept in a BindingsHelper.
 */
public class SessionBinding {

    private final PreferencesStore sessionStore;

    public SessionBinding(PreferencesStore sessionStore) {
        this.sessionStore = sessionStore;
    }
}
