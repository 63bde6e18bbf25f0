/*
 * Supplies the app version from AppInfo. Each get calls provideAppVersion and passes the result
 * through checkNotNull, so a null version throws a NullPointerException with this message instead
 * of being returned.
 */
package com.cydarel.ajancy.driver.presentation.appinfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppVersionFactory implements Factory<String> {
  private final AppInfo module;

  public AppVersionFactory(AppInfo module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideAppVersion(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(AppInfo module) {
    return new AppVersionFactory(module);
  }
}
