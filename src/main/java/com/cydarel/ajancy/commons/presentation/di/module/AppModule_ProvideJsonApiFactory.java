package com.cydarel.ajancy.commons.presentation.di.module;

import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.github.jasminb.jsonapi.JsonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideJsonApiFactory implements Factory<JsonApi> {
  private final AppModule module;

  private final Provider<AberApi> aberApiProvider;

  public AppModule_ProvideJsonApiFactory(AppModule module, Provider<AberApi> aberApiProvider) {
    assert module != null;
    this.module = module;
    assert aberApiProvider != null;
    this.aberApiProvider = aberApiProvider;
  }

  @Override
  public JsonApi get() {
    return Preconditions.checkNotNull(
        module.provideJsonApi(aberApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JsonApi> create(AppModule module, Provider<AberApi> aberApiProvider) {
    return new AppModule_ProvideJsonApiFactory(module, aberApiProvider);
  }
}
