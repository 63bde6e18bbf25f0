/*
 * Each get() asks the provider for an interceptor and passes it to the AberApi constructor. That
 * constructor builds both OkHttp clients and the Retrofit instance right then, so every call
 * repeats that setup.
 */
package com.cydarel.ajancy.commons.service.remote.aber;

import com.cydarel.ajancy.commons.service.remote.aber.interceptor.AddAppVersionHeaderInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: every get() builds a new AberApi with a new version header interceptor.
 */
public final class AberApi_Factory implements Factory<AberApi> {
  private final Provider<AddAppVersionHeaderInterceptor> versionHeaderInterceptorProvider;

  public AberApi_Factory(Provider<AddAppVersionHeaderInterceptor> versionHeaderInterceptorProvider) {
    assert versionHeaderInterceptorProvider != null;
    this.versionHeaderInterceptorProvider = versionHeaderInterceptorProvider;
  }

  @Override
  public AberApi get() {
    // The AberApi constructor reads the session through AppContext, so get() needs that component
    // already in place.
    return new AberApi(versionHeaderInterceptorProvider.get());
  }

  public static Factory<AberApi> create(
      Provider<AddAppVersionHeaderInterceptor> versionHeaderInterceptorProvider) {
    return new AberApi_Factory(versionHeaderInterceptorProvider);
  }
}
