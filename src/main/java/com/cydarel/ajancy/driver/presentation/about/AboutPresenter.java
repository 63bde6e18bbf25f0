package com.cydarel.ajancy.driver.presentation.about;

import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.driver.presentation.view.about.AboutView;

/**
 * Answers the about screen from the app settings; it shows nothing by itself.
 */
public class AboutPresenter implements Presenter<AboutView> {

    private AppPreferences preferences;

    public void setPreferences(AppPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The version code the app recorded in its settings.
     */
    public String getAppVersion() {
        return String.valueOf(preferences.getVersionCode());
    }

    @Override
    public void attachView(AboutView view) {
    }

    @Override
    public void detachView() {
    }
}
