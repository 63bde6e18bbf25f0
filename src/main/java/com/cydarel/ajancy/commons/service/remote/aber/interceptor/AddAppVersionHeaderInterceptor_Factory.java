/*
 * Both providers yield strings, so their order is the only thing that tells them apart. The first
 * feeds X-Api-Key and the second X-App-Version, and swapping them in create still compiles.
 */
package com.cydarel.ajancy.commons.service.remote.aber.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: every get() builds a new interceptor from the two provided strings.
 */
public final class AddAppVersionHeaderInterceptor_Factory implements Factory<AddAppVersionHeaderInterceptor> {
  private final Provider<String> apiKeyProvider;

  private final Provider<String> appVersionProvider;

  public AddAppVersionHeaderInterceptor_Factory(
      Provider<String> apiKeyProvider, Provider<String> appVersionProvider) {
    assert apiKeyProvider != null;
    this.apiKeyProvider = apiKeyProvider;
    assert appVersionProvider != null;
    this.appVersionProvider = appVersionProvider;
  }

  @Override
  public AddAppVersionHeaderInterceptor get() {
    // Both strings are fetched on each get(), so providers that return different values give each
    // interceptor its own pair.
    return new AddAppVersionHeaderInterceptor(apiKeyProvider.get(), appVersionProvider.get());
  }

  public static Factory<AddAppVersionHeaderInterceptor> create(
      Provider<String> apiKeyProvider, Provider<String> appVersionProvider) {
    return new AddAppVersionHeaderInterceptor_Factory(apiKeyProvider, appVersionProvider);
  }
}
