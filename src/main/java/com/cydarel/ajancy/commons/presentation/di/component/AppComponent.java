package com.cydarel.ajancy.commons.presentation.di.component;

import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.presentation.presenter.BasePresenter;
import com.cydarel.ajancy.commons.settings.AppPreferences;

/**
 * What every app's component gives the shared code: the session, the settings and BasePresenter's
 * field injection. The other settings names read the same AppPreferences.
 */
public interface AppComponent {

    PreferencesStore getSession();

    AppPreferences getSettings();

    BasePresenter inject(BasePresenter presenter);

    default AppPreferences getPreferences() {
        return getSettings();
    }

    default AppPreferences getAppPreferences() {
        return getSettings();
    }

    default String getLanguage() {
        return getSettings().getLanguage();
    }
}
