/*
 * Supplies a Gson built by AppModule.provideGson from the AberApi its provider yields; each get
 * asks the provider and the module again and keeps nothing between calls.
 */
package com.cydarel.ajancy.commons.presentation.di.module;

import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGsonFactory implements Factory<Gson> {
  private final AppModule module;

  private final Provider<AberApi> aberApiProvider;

  public AppModule_ProvideGsonFactory(AppModule module, Provider<AberApi> aberApiProvider) {
    assert module != null;
    this.module = module;
    assert aberApiProvider != null;
    this.aberApiProvider = aberApiProvider;
  }

  @Override
  public Gson get() {
    // checkNotNull throws a NullPointerException with this message when provideGson returns null,
    // so null never reaches a dependent.
    return Preconditions.checkNotNull(
        module.provideGson(aberApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AppModule module, Provider<AberApi> aberApiProvider) {
    return new AppModule_ProvideGsonFactory(module, aberApiProvider);
  }
}
