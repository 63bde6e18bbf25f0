/*
 * Supplies a GoogleApi to the dependency graph. get takes the Application from its provider and
 * passes it to AppModule.provideGoogleApi on every call, caching nothing here, and a null result
 * is rejected.
 */
package com.cydarel.ajancy.commons.presentation.di.module;

import android.app.Application;

import com.cydarel.ajancy.commons.service.local.GoogleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGoogleApiFactory implements Factory<GoogleApi> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideGoogleApiFactory(AppModule module, Provider<Application> applicationProvider) {
    // Java asserts run only when assertions are enabled, so with them off a null module or
    // provider is stored and fails later, in get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GoogleApi get() {
    return Preconditions.checkNotNull(
        module.provideGoogleApi(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleApi> create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideGoogleApiFactory(module, applicationProvider);
  }
}
