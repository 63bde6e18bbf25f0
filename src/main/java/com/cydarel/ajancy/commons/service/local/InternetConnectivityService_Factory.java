/*
 * Dagger factory that builds a new InternetConnectivityService on each get(), reading the Context
 * from its provider at that moment; create only wraps the provider.
 */
package com.cydarel.ajancy.commons.service.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternetConnectivityService_Factory implements Factory<InternetConnectivityService> {
  private final Provider<Context> contextProvider;

  public InternetConnectivityService_Factory(Provider<Context> contextProvider) {
    // The assert is checked only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public InternetConnectivityService get() {
    return new InternetConnectivityService(contextProvider.get());
  }

  public static Factory<InternetConnectivityService> create(Provider<Context> contextProvider) {
    return new InternetConnectivityService_Factory(contextProvider);
  }
}
