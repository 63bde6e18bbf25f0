package com.cydarel.ajancy.commons;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.cydarel.ajancy.commons.presentation.di.component.AppComponent;
import com.cydarel.ajancy.commons.settings.AppPreferences;

/**
 * Base of the app's Application. It keeps the running instance and its context for code that has
 * none of its own, and the configuration the app's locale is applied to. The subclass builds the
 * component; getComponent() must already answer when onCreate runs.
 */
public abstract class AppContext extends Application {

    public static AppContext instance;

    public static Context context;

    protected Configuration appConfiguration;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appConfiguration = new Configuration(getResources().getConfiguration());
    }

    /**
     * Keeps appConfiguration current, so a subclass that changes its locale keeps the rest.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        appConfiguration = new Configuration(newConfig);
    }

    public abstract AppComponent getComponent();

    /**
     * Hook for wiping the app's data; a subclass stops what it runs first.
     */
    protected void clearAppData() {
    }

    public AppPreferences getPreferences() {
        return getComponent().getPreferences();
    }

    public AppPreferences getSettings() {
        return getComponent().getSettings();
    }
}
