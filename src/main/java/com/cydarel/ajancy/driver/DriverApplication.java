/*
 * Application entry point for the driver app. It builds the Dagger driver component, records a
 * version marker in preferences, installs a crash handler and reapplies the chosen language
 * whenever the configuration changes. The component is kept in a static field, so getComponent and
 * getAppComponent hand the same instance to the rest of the app.
 */
package com.cydarel.ajancy.driver;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.cydarel.ajancy.commons.AppContext;
import com.cydarel.ajancy.commons.presentation.di.component.AppComponent;
import com.cydarel.ajancy.commons.presentation.di.module.AppModule;
import com.cydarel.ajancy.driver.presentation.di.DaggerDriverComponent;
import com.cydarel.ajancy.driver.presentation.di.DriverComponent;
import com.cydarel.ajancy.driver.push.CrashReporter;
import com.cydarel.ajancy.driver.receiver.AlarmScheduler;
import com.cydarel.ajancy.driver.service.local.DriverGlobalService;

import java.util.Locale;

public class DriverApplication extends AppContext {

    private static final String TAG = DriverApplication.class.getSimpleName();

    private static DriverComponent appComponent;


    @Override
    public void onCreate() {

        // Assigned before super.onCreate, so getComponent already returns the component while the
        // base class initializes.
        appComponent = DaggerDriverComponent.builder()
            .appModule(new AppModule(this))
            .build();

        super.onCreate();

        ensureMinimumVersion();

        // Install the app's own uncaught exception handler once
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
        }

    }

    @Override
    protected void clearAppData() {
        // Stops the global service with its stop action and cancels the scheduled alarm, then runs
        // the package manager's clear command on this package, which wipes the app's data; if the
        // exec fails, the error is only printed.
        Intent intent = new Intent(context, DriverGlobalService.class);
        intent.setAction("ACTION_NOTIFICATION_STOP");
        context.stopService(intent);
        AlarmScheduler.cancelAlarm(context);
        try {
            Log.e("devuser", "clearAppData ");
            Runtime.getRuntime().exec("pm clear " + getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the stored version code is below 9, marks the data as not migrated and stores 9, so
     * this runs once. For example, a stored 7 gives migrated false and code 9, while a stored 9 or
     * more changes nothing.
     */
    private void ensureMinimumVersion() {
        long version = 9L;

        if(version > AppContext.getInstance().getPreferences().getVersionCode()) {
            AppContext.getInstance().getPreferences().setMigrated(false);
            AppContext.getInstance().getPreferences().setVersionCode((int) version);
        }
    }

    @Override
    public AppComponent getComponent() {
        return appComponent;
    }

    public static DriverComponent getAppComponent() {
        return appComponent;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any language containing "fa" selects Persian. Every other value falls back to
        // English.
        if(appComponent.getSettings().getLanguage().contains("fa")){
            Locale locale = new Locale("fa");
            Locale.setDefault(locale);
            appConfiguration.setLocale(locale);
        } else {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            appConfiguration.setLocale(locale);
        }
        // Pushes the updated configuration into the base context's resources so that later
        // resource lookups use the new locale.
        getBaseContext().getResources().updateConfiguration(appConfiguration,
            getBaseContext().getResources().getDisplayMetrics());
    }
}
