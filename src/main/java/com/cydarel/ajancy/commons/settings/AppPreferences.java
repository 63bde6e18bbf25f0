package com.cydarel.ajancy.commons.settings;

import android.content.SharedPreferences;

/**
 * App settings kept in SharedPreferences, apart from the session values of PreferencesStore: the
 * trips-synced flag, the UI language, the limits and support phone from api info, the help and
 * driver flags, and the stored version code. Writes commit at once.
 */
public class AppPreferences {

    private SharedPreferences preferences;

    public AppPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public synchronized boolean isTripsSynced() {
        return preferences.getBoolean("trips.synced", false);
    }

    public synchronized void setTripsSynced(boolean tripsSynced) {
        preferences.edit().putBoolean("trips.synced", tripsSynced).commit();
    }

    /**
     * Nothing stores a language yet, so this is the app's own language, "fa".
     */
    public synchronized String getLanguage() {
        return preferences.getString("language", "fa");
    }

    public synchronized long getDriverMinimumCredit() {
        return preferences.getLong("driver.minimum.credit", 0L);
    }

    public synchronized void setDriverMinimumCredit(long credit) {
        preferences.edit().putLong("driver.minimum.credit", credit).commit();
    }

    public synchronized void setPassengerMinimumCredit(long credit) {
        preferences.edit().putLong("passenger.minimum.credit", credit).commit();
    }

    public synchronized void setMinimumCreditCoefficient(float coefficient) {
        preferences.edit().putFloat("minimum.credit.coefficient", coefficient).commit();
    }

    public synchronized String getSupportPhoneNumber() {
        return preferences.getString("support.phone.number", null);
    }

    public synchronized void setSupportPhoneNumber(String phoneNumber) {
        preferences.edit().putString("support.phone.number", phoneNumber).commit();
    }

    public synchronized void setHelpShown(boolean helpShown) {
        preferences.edit().putBoolean("help.shown", helpShown).commit();
    }

    public synchronized void setDriverActive(boolean driverActive) {
        preferences.edit().putBoolean("driver.active", driverActive).commit();
    }

    public synchronized int getVersionCode() {
        return preferences.getInt("version.code", 0);
    }

    public synchronized void setVersionCode(int versionCode) {
        preferences.edit().putInt("version.code", versionCode).commit();
    }

    public synchronized void setMigrated(boolean migrated) {
        preferences.edit().putBoolean("migrated", migrated).commit();
    }

    /**
     * Removes every value above, as at logout.
     */
    public synchronized void clear() {
        preferences.edit().clear().commit();
    }
}
