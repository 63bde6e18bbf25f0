/*
 * Provides a new Logger on each get, built from the Application its provider supplies. The null
 * check in the constructor runs only when Java assertions are enabled.
 */
package com.cydarel.ajancy.commons.logging;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Logger_Factory implements Factory<Logger> {
  private final Provider<Application> applicationProvider;

  public Logger_Factory(Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Logger get() {
    return new Logger(applicationProvider.get());
  }

  public static Factory<Logger> create(Provider<Application> applicationProvider) {
    return new Logger_Factory(applicationProvider);
  }
}
