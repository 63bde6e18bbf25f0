package com.cydarel.ajancy.driver.presentation.appinfo;

/**
 * The driver app's module for its own identity: the name and version it tells the server on every
 * call (AddAppVersionHeaderInterceptor's api key and app version).
 */
public class AppInfo {

    public String provideAppName() {
        return "ajancy-driver";
    }

    public String provideAppVersion() {
        return "9";
    }
}
