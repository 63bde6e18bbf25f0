/*
 * Dagger provider for PreferencesStore: each get call wraps the SharedPreferences from the
 * injected provider in a brand-new store, with no caching here, so separate instances do not share
 * the synchronized lock.
 */
package com.cydarel.ajancy.commons.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesStoreFactory implements Factory<PreferencesStore> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PreferencesStoreFactory(Provider<SharedPreferences> preferencesProvider) {
    // The assert only runs when assertions are enabled.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferencesStore get() {
    return createStore();
  }

  public PreferencesStore createStore() {
    return new PreferencesStore(preferencesProvider.get());
  }

  public static Factory<PreferencesStore> create(Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesStoreFactory(preferencesProvider);
  }
}
