package com.cydarel.ajancy.driver.presentation.about;

import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.driver.presentation.view.about.AboutView;

/**
 * The about screen's presenter; the screen shows nothing it loads, so only the settings the
 * component gives it are kept.
 */
public class AboutPresenter implements Presenter<AboutView> {

    private AppPreferences preferences;

    public void setPreferences(AppPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void attachView(AboutView view) {
    }

    @Override
    public void detachView() {
    }
}
