/*
 * Supplies AppPreferences to Dagger; the SharedPreferences provider is stored at construction and
 * queried only when get runs.
 */
package com.cydarel.ajancy.commons.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: every get() builds a new AppPreferences over the SharedPreferences from the
 * provider.
 */
public final class AppPreferences_Factory implements Factory<AppPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  public AppPreferences_Factory(Provider<SharedPreferences> preferencesProvider) {
    // The assert runs only when assertions are enabled, which Android does not do by default, so a
    // null provider would show up later, at get.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AppPreferences get() {
    return new AppPreferences(preferencesProvider.get());
  }

  public static Factory<AppPreferences> create(Provider<SharedPreferences> preferencesProvider) {
    return new AppPreferences_Factory(preferencesProvider);
  }
}
